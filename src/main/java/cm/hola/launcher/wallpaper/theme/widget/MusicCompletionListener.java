/*
 * When a track finishes, cancels the owner's progress task and then its timer, only when both
 * exist, which stops further progress ticks.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	final DiamondMusicPlayer owner;
	MusicCompletionListener(DiamondMusicPlayer owner){this.owner=owner;}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (this.owner.timer != null) {
			if (this.owner.progressTask != null) {
				this.owner.progressTask.cancel();

				this.owner.timer.cancel();
			}
		}
	}
}
