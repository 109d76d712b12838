/*
 * Timer task that posts an empty message 0 to the gift activity's handler and does nothing while
 * that handler is null.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.TimerTask;

class GiftRefreshTimerTask extends TimerTask {
	final GiftActivity activity;

	GiftRefreshTimerTask(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posting to the handler makes showLoadFailed run on the handler's thread, not on the
		// Timer thread.
		if (this.activity.handler != null)
			this.activity.handler.sendEmptyMessage(0);
	}
}
