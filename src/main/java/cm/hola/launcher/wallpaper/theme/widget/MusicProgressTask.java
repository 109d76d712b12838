/*
 * Each run adds one to the owner's currentTime, reports it to progressListener, and posts message
 * 1001 carrying that time to the owner's handler. Once duration is reached, the task cancels
 * itself and the timer.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Message;

import java.util.TimerTask;

class MusicProgressTask extends TimerTask {
	final DiamondMusicPlayer owner;
	MusicProgressTask(DiamondMusicPlayer owner){this.owner=owner;}

	@Override
	public void run() {
		// Uses <, so times stop at duration: duration 3 from 0 gives ticks 1, 2, 3.
		if (this.owner.currentTime < this.owner.duration) {
			this.owner.currentTime += 1;
			this.owner.progressListener.onProgressChanged(this.owner.currentTime, this.owner.duration);
			Message msg = new Message();
			msg.what = 1001;
			msg.arg1 = this.owner.currentTime;
			this.owner.handler.sendMessage(msg);
		} else {
			this.cancel();  
			this.owner.timer.cancel();  
		}
	}

}
