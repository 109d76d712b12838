/*
 * Gesture callbacks that move the ScreenLockLayout. A down event cancels any running move and
 * clears its flags, a scroll drags the content right in scroller steps, and a fling either
 * dismisses on a fast rightward fling or leaves the outcome to settleScroll.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
    final ScreenLockLayout layout;

    ScrollGestureListener(ScreenLockLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        Log.i("ScreenLockLayout","onDown: ");
        layout.autoScrolling = false;
        layout.finishOnScrollEnd = false;
        layout.isFlinging=false;
        layout.scroller.forceFinished(true);
        return true;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("ScreenLockLayout","onFling: ");
        layout.isFlinging = true;
        int width = layout.getWidth();
        int scrollx = Math.abs(layout.getScrollX());
        // Above 2700 pixels per second to the right, the content slides over 300 ms to a
        // full-width offset and the layout finishes once it stops. For example, width 900 at
        // scrollX -300 moves by -600.
        if(velocityX > 2700) {
            layout.autoScrolling = true;
            layout.finishOnScrollEnd = true;
            Log.e("onfling"," speed: " + velocityX);
            layout.scroller.startScroll(layout.getScrollX(), layout.getScrollY(), -(width - scrollx), layout.getScrollY(), 300);
            layout.invalidate();
        } else {
            layout.settleScroll();
        }
        return true;
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        layout.isFlinging=false;
        Log.e("onscroll"," distance: "+distanceX);
        // While firstScroll is set, the first drag nudges the content 23 pixels right. Later drags
        // follow distanceX only while the new offset stays below 0, so the content cannot move
        // left of its start.
        if (layout.firstScroll){
            layout.scrollHorizontally(-23,0);
            layout.firstScroll = false;
        }else {
            if (layout.getScrollX()+distanceX >= 0){
                Log.i("onscroll","getScrollX()+distanceX >= 0 ");
            }else {
                layout.scrollHorizontally((int) distanceX,0);
            }
        }
        return true;
    }
}
