/*
 * Per-frame callback for animateShow. It moves the DragAdView and passes the same value to the
 * container's hidePanelAt. On the frame equal to screenHeight, it opens the panel, sets SHOW,
 * resets toyRotating and sets AdState.panelOpen.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.ValueAnimator;

import cm.hola.launcher.wallpaper.theme.common.AdState;

class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final DragAdView owner;

    ShowUpdateListener(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float translateValue = (Float) animation.getAnimatedValue();
        owner.setOffset(translateValue);
        owner.container.hidePanelAt(translateValue);
        // screenHeight is an int, so this matches the exact end value of the 0-to-screenHeight
        // animation.
        if (translateValue == owner.screenHeight)
        {
            owner.container.showPanel();
            owner.dragState = DragState.SHOW;
            owner.toyRotating = false;
            AdState.panelOpen = true;
        }
    }
}
