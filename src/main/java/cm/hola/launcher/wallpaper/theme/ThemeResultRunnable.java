/*
 * Runs on the UI thread after ThemePackUnzipThread: sets result 2 on ThemeDetailActivity,
 * broadcasts the theme action with call_back_type 289 and finishes the activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

class ThemeResultRunnable implements Runnable {
	final ThemePackUnzipThread thread;

	ThemeResultRunnable(ThemePackUnzipThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.outer.activity.setResult(2);
		Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
		intent.putExtra("call_back_type", 289);
		thread.outer.activity.sendBroadcast(intent);
		thread.outer.activity.finish();
	}
}
