/*
 * Per-frame callback for animateHide. It moves the DragAdView and the container's panel together
 * to each animated value. On the frame whose value is exactly 0, it marks the view hidden and
 * clears AdState.panelOpen.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.ValueAnimator;

import cm.hola.launcher.wallpaper.theme.common.AdState;

class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final DragAdView owner;

    HideUpdateListener(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float translateValue = (Float) animation.getAnimatedValue();
        owner.setOffset(translateValue);
        owner.container.hidePanelAt(translateValue);
        // The final frame evaluates to exactly the end value 0, so the exact comparison is met
        // once.
        if (translateValue == 0)
        {
            owner.dragState = DragState.HIDE;
            AdState.panelOpen = false;
        }
    }
}
