/*
 * Loads installed apps off the UI thread, then posts message 1001 so MoreActivityHandler builds
 * the grids only after that list is ready.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.Message;

class MoreLoaderThread extends Thread {
	final MoreActivity activity;

	MoreLoaderThread(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadInstalledApps();
		Message message = new Message();
		message.what = 1001;
		activity.handler.sendMessage(message);
	}
}
