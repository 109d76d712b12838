/*
 * Touch listener that gives virtual-key haptic feedback when a finger goes down; it never consumes
 * the event.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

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

        // Masking with ACTION_MASK drops the pointer-index bits. A first-finger down is therefore
        // matched, but ACTION_POINTER_DOWN is a different action and gives no feedback.
        switch (motionevent.getAction() & MotionEvent.ACTION_MASK)
        {
        default:
            flag = false;
            break;

        case MotionEvent.ACTION_DOWN:
            // Returning false lets the view still handle the touch.
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            flag = false;
            break;
        }
        return flag;
    }
}
