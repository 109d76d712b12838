/*
 * Click handler that simulates a Back key press by starting a KeyEventThread, which injects the
 * key event off the UI thread.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    BackKeyClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Thread th = new KeyEventThread(this);
        th.start();
    }
}
