/*
 * Touch listener that consumes every event by returning true, so the attached view's own touch
 * handling never runs.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final WallpaperImageShowActivity activity;

    TouchBlockListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
