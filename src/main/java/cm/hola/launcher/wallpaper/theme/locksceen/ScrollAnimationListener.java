/*
 * Touch listener that hides or restores the activity's charging container as the touched view
 * scrolls vertically. Once scrollY exceeds half the container's height, a 150 ms shrink runs once
 * and the activity's isVisible, isAnimating and isClosable flags record the hidden state.
 * Scrolling back to half the height or less runs the grow animation once. Returning false leaves
 * the touch for the view itself.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ScrollAnimationListener implements View.OnTouchListener {

    final LockScreenActivity activity;

    ScrollAnimationListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getScrollY() > activity.chargingContainer.getHeight() / 2) {

            if (activity.isVisible) {
                Log.d("disappear"," scroll up over 1/3");
                activity.shrinkAnimation.setDuration(150);
                activity.shrinkAnimation.setFillAfter(true);
                activity.chargingContainer.startAnimation(activity.shrinkAnimation);
                activity.isVisible = false;
                activity.isAnimating = true;
                activity.isClosable = false;

            }
        } else {
            if (!activity.isClosable && activity.isAnimating) {
                Log.d("reappear"," scroll down left less than 1/3");
                activity.growAnimation.setDuration(150);
                activity.growAnimation.setFillAfter(true);
                activity.chargingContainer.startAnimation(activity.growAnimation);
                activity.isAnimating = false;
                activity.isVisible = true;

            }
        }
        return false;
    }
}
