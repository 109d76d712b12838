/*
 * Turns a direction-pad key into a focus move toward the next focusable view in that direction.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus between items with the direction keys.
 */
public class KeyEventHandler {
    public static boolean handleKeyEvent(View v, int keyCode, KeyEvent event, int orientation) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        // Focus moves on key down only, yet both the down and the up of a direction key return
        // true, so neither is passed on; any other key returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View next = v.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        return true;
    }
}
