/*
 * When the observed media content changes, drops the owner's playlist, releases and clears the
 * media player, and cancels the progress task and timer. It then calls init so the player state is
 * rebuilt from scratch.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.database.ContentObserver;
import android.os.Handler;

class MusicMediaObserver extends ContentObserver {
	final DiamondMusicPlayer owner;
	public MusicMediaObserver(DiamondMusicPlayer owner,Handler handler) {
		super(handler);
		this.owner=owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.owner.playlist = null;
		if (this.owner.mediaPlayer != null) {
			this.owner.mediaPlayer.release();
			this.owner.mediaPlayer = null;
		} 
		if (this.owner.progressTask != null) {
			this.owner.progressTask.cancel();
		}
		if (this.owner.timer != null) {
			this.owner.timer.cancel();
		}
		this.owner.init();
	}
}
