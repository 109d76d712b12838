/*
 * Touch listener whose onTouch returns true for every event, so the view it is attached to claims
 * all touches.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touch events
 */

class GuideTouchBlocker implements View.OnTouchListener {
    final GuideThemeActivity activity;

    GuideTouchBlocker(GuideThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each event handled, so the view's own touch handling never runs.
        return true;
    }
}
