/*
 * Runs on the UI thread when posted by CallbackReceiver. It asks the launcher's workspace to find
 * and change the ad among its items, using the application context.
 */
package cm.hola.launcher.wallpaper.theme;

import android.util.Log;

class FindAdRunnable implements Runnable {
	final CallbackReceiver receiver;

	FindAdRunnable(CallbackReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Log.d("adviewLoad1", "run:mWorkspace.findAndChangeAdInItem(getApplicationContext());");
		this.receiver.launcher.mWorkspace.findAndChangeAdInItem(this.receiver.launcher.getApplicationContext());
	}
}
