/*
 * Pulses the clicked view; then, if the playlist has tracks, cancels the progress timer and calls
 * the owner's playPrevious.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.view.View;

class MusicPlayerNextClickListener implements View.OnClickListener {
	final DiamondMusicPlayer owner;
	MusicPlayerNextClickListener(DiamondMusicPlayer owner){this.owner=owner;}
	
	@Override
	public void onClick(View v) {
		this.owner.pulseView(v);
		if(this.owner.playlist.size()>0){
			this.owner.timer.cancel();
			this.owner.playPrevious();
		}
	}
}
