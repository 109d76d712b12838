/*
 * Runs a background polling loop. onCreate sets running and starts a PushWorker thread, which
 * keeps calling checkAndNotify until onDestroy clears running. Each check reads a stored push
 * message and either waits or shows the message through NotificationMaker and then clears it.
 */
package cm.hola.launcher.wallpaper.theme.function.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cm.hola.launcher.wallpaper.theme.CheckLocalLauncher;

public class BGService extends Service {
	boolean running = false;

	CheckLocalLauncher launcher;

	@Override
	public void onCreate() {
		super.onCreate();
		launcher = new CheckLocalLauncher(getApplication());
		running = true;
		new Thread(new PushWorker(this)).start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 1, startId);
	}

	@Override
	public void onDestroy() {
		// A new start of this same service is requested before shutdown, so destroying it brings
		// it back.
		startService(new Intent(this, BGService.class));
		super.onDestroy();
		running = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void pauseInterval(int i) {
		try {
			// Sleeps i half-minutes: pauseInterval(10) waits 300 seconds and pauseInterval(1)
			// waits 30.
			Thread.sleep(i * 30 * 1000);
		} catch (Exception ignored) {
		}
	}

	final void checkAndNotify() {
		PushMessage pushObj = PushConfigStore.loadPushMessage(getApplicationContext(),
				"localPush.json");

		if (pushObj == null) {
			pauseInterval(10);
		} else {

			long delayMinutes = pushObj.delayMinutes;
			// A delayMinutes above 10 polls again after five minutes, and 1 to 10 after thirty
			// seconds. Zero or below shows the message now, clears it, then waits five minutes.
			if (delayMinutes > 10l) {
				pauseInterval(10);
			} else if (delayMinutes >= 1l) {
				pauseInterval(1);
			} else {
				NotificationMaker notifier = new NotificationMaker(this
						.getApplicationContext());
				notifier.showNotification(pushObj.iconPath, pushObj.title, pushObj.content,
						pushObj.soundUri);
				PushConfigStore.clearPushMessage(getApplicationContext());
				pauseInterval(10);
			}
		}
	}
}
