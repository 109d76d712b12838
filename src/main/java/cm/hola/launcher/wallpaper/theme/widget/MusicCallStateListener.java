/*
 * Reacts to telephony call-state changes for the owner music player by reading and writing its
 * fields directly: playlist, mediaPlayer, timer, recordAnimator and isPlaying. A ringing call
 * pauses a playing track, the progress timer and the record animation. On idle it restarts them,
 * but only if this listener did the pausing. After either state the play button image is set to
 * match isPlaying.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Build;
import android.telephony.PhoneStateListener;

class MusicCallStateListener extends PhoneStateListener {
	final DiamondMusicPlayer owner;
	MusicCallStateListener(DiamondMusicPlayer owner){this.owner=owner;}
	/**
	 * Set only when a ringing call pauses playback, so an idle state never starts a track that the
	 * user paused.
	 */
	private boolean pausedByCall;
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// RINGING pauses a playing track; IDLE starts again a track that a call paused.
		switch (state) {
		case android.telephony.TelephonyManager.CALL_STATE_IDLE:
		case android.telephony.TelephonyManager.CALL_STATE_RINGING:
			if(this.owner.playlist!=null&&this.owner.playlist.size()>0&&this.owner.mediaPlayer!=null){
				if (state == android.telephony.TelephonyManager.CALL_STATE_RINGING && this.owner.mediaPlayer.isPlaying()) {
					this.owner.mediaPlayer.pause();  
					this.owner.isPlaying = false;
					pausedByCall = true;
					if(this.owner.timer!=null){
						this.owner.timer.cancel();
						// Animator.pause exists only from API 19, so older versions cancel the
						// animation instead.
						if (Build.VERSION.SDK_INT >= 19) {
							this.owner.recordAnimator.pause();
						} else {
							this.owner.recordAnimator.cancel();
						}
					}
				} else if (state == android.telephony.TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
					pausedByCall = false;
					this.owner.mediaPlayer.start();  
					if (this.owner.recordAnimator.isStarted()) {
						if (Build.VERSION.SDK_INT >= 19) {
							this.owner.recordAnimator.resume();
						} else {
							this.owner.recordAnimator.start();
						}
					} else {
						this.owner.recordAnimator.start();
					}
					this.owner.isPlaying = true;
					this.owner.startProgressTimer();
				}
			}
			if (this.owner.isPlaying) {
				this.owner.playButton.setImageBitmap(this.owner.pauseBitmap);
			} else {
				this.owner.playButton.setImageBitmap(this.owner.playBitmap);
			}
			break;

		default:
			break;
		}

		super.onCallStateChanged(state, incomingNumber);
	}
}
