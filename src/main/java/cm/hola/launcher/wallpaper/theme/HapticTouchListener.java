package cm.hola.launcher.wallpaper.theme;

import android.view.MotionEvent;
import android.view.View;

/**
 * Plays haptic feedback when a touch goes down, without consuming the event.
 */
class HapticTouchListener implements android.view.View.OnTouchListener
{
    final Launcher launcher;

    HapticTouchListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;

        // 0xff is ACTION_MASK, which strips the pointer index; case 0 is ACTION_DOWN.
        switch (motionevent.getAction() & 0xff)
        {
        default:
            flag = false;
            break;

        case 0:
            // 1 is VIRTUAL_KEY feedback. Returning false lets the view still handle the touch.
            view.performHapticFeedback(1);
            flag = false;
            break;
        }
        return flag;
    }
}
