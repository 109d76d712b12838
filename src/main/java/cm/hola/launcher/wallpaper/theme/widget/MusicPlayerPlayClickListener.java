/*
 * Pulses the clicked view; then, if the playlist has tracks, cancels the progress timer and calls
 * the owner's playNext.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.view.View;

class MusicPlayerPlayClickListener implements View.OnClickListener {
	final DiamondMusicPlayer owner;
	MusicPlayerPlayClickListener(DiamondMusicPlayer owner){this.owner=owner;}
	
	@Override
	public void onClick(View v) {
		this.owner.pulseView(v);
		if(this.owner.playlist.size()>0){
			this.owner.timer.cancel();
			this.owner.playNext();
		}
	}
}
