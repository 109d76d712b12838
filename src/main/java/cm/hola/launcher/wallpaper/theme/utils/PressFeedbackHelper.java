/*
 * Delays a view's long click until the press has lasted the system long-press timeout. When the
 * check fires, it performs the long click only if the view is still attached, its window has focus
 * and it is still pressed. The posted flag lets cancelLongPress skip removeCallbacks when nothing
 * is queued.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs the view's long click once a press has lasted the long-press timeout.
 */
public class PressFeedbackHelper {
    private final View view;
    private boolean posted;
    private final Runnable checkForLongPress = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that a cancel after the check has run does nothing.
            posted = false;
            if (view.getParent() != null && view.hasWindowFocus() && view.isPressed()) {
                view.performLongClick();
            }
        }
    };

    public PressFeedbackHelper(View view) {
        this.view = view;
    }

    public void postCheckForLongPress() {
        posted = true;
        view.postDelayed(checkForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        if (posted) {
            view.removeCallbacks(checkForLongPress);
            posted = false;
        }
    }
}
