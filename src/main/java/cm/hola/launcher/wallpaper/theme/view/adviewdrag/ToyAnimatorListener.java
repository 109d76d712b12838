/*
 * Finishes a toy flip by animating the panel the other way: from HIDE it runs animateShow, and
 * from any other state animateHide. The choice uses dragState at the moment the flip ends, not
 * when it started.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.Animator;

/**
 * Toggles the panel once the toy flip ends
 */
class ToyAnimatorListener implements Animator.AnimatorListener
{
    final DragAdView owner;

    ToyAnimatorListener(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (owner.dragState == DragState.HIDE)
        {
            owner.animateShow();
        } else
        {
            owner.animateHide();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
