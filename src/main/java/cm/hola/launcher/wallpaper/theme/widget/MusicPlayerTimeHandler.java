/*
 * UI-thread handler that passes the playback position from arg1 of a what=1001 message to the
 * player's setCurrentTime; other codes are ignored.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Handler;
import android.os.Message;

class MusicPlayerTimeHandler extends Handler {
    final DiamondMusicPlayer player;

    MusicPlayerTimeHandler(DiamondMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            int position = msg.arg1;
            this.player.setCurrentTime(position);
        }
    }
}
