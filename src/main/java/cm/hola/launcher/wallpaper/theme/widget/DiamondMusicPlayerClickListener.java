/*
 * Play and pause toggle for the diamond music player. With a non-empty playlist, it pauses or
 * starts the media player, the record spin animation and the progress timer, all of which are
 * fields shared on the player. It then shows the button image that matches isPlaying.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Build;
import android.view.View;

class DiamondMusicPlayerClickListener implements View.OnClickListener {
    final DiamondMusicPlayer player;

    DiamondMusicPlayerClickListener(DiamondMusicPlayer player) {
        this.player = player;
    }

    public void onClick(View view) {
        this.player.pulseView(this.player.playButton);
        // A null or empty playlist toggles nothing, so only the pulse and the icon refresh run.
        if (this.player.playlist != null && this.player.playlist.size() > 0) {
            if (this.player.isPlaying) {
                this.player.mediaPlayer.pause();
                this.player.isPlaying = false;
                if (this.player.timer != null) {
                    this.player.progressTask.cancel();
                    this.player.timer.cancel();
                    // Animator.pause needs API 19. Older devices cancel instead, so the spin
                    // starts over on the next play.
                    if (Build.VERSION.SDK_INT >= 19) {
                        this.player.recordAnimator.pause();
                    } else {
                        this.player.recordAnimator.cancel();
                    }
                }
            } else {
                this.player.mediaPlayer.start();
                // isStarted stays true after a pause, so resume continues the spin from where it
                // stopped.
                if (this.player.recordAnimator.isStarted()) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        this.player.recordAnimator.resume();
                    } else {
                        this.player.recordAnimator.start();
                    }
                } else {
                    this.player.recordAnimator.start();
                }
                this.player.isPlaying = true;
                this.player.startProgressTimer();
            }
        }
        // The icon follows isPlaying, so a click with an empty playlist still leaves the matching
        // image shown.
        if (this.player.isPlaying) {
            this.player.playButton.setImageBitmap(this.player.pauseBitmap);
        } else {
            this.player.playButton.setImageBitmap(this.player.playBitmap);
        }
    }
}
