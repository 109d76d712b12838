/*
 * Turns touch events on the toy image into DragAdView actions. Down records the screen point and
 * time, move drags by the vertical distance, and up either flips the toy for a short tap or
 * settles the drag. Raw screen coordinates keep the distance correct while the view itself is
 * translating under the finger.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

class DragTouchListener implements View.OnTouchListener
{
    final DragAdView owner;

    DragTouchListener(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Get the touch point
                owner.touchPoint.x = x;
                owner.touchPoint.y = y;
                owner.touchDownTime = Calendar.getInstance().getTimeInMillis();
                owner.dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical movement counts, and abs treats upward and downward drags alike.
                // Moving from y 500 to y 350 gives a dragOffset of -150 and calls dragBy(150).
                owner.dragOffset = y - owner.touchPoint.y;
                // Drag impl
                owner.dragBy(Math.abs(owner.dragOffset));
                break;
            case MotionEvent.ACTION_UP:
                // If just touch down
                // Flip the toy
                if (Calendar.getInstance().getTimeInMillis() - owner.touchDownTime <= 150)
                {
                    owner.flipToy();
                } else
                {
                    owner.settleDrag();
                }
                break;
            default:
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
