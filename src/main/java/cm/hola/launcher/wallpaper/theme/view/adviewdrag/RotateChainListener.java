/*
 * When the animation it listens to ends, it starts the stored ObjectAnimator and the stored
 * RotateAnimation. In rotateToy, this makes the toy's 360-degree flip run alongside the swing of
 * animRoot from -10 to 8 degrees.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateChainListener implements Animation.AnimationListener
{
    final DragAdView owner;
    final RotateAnimation rotation;
    final ObjectAnimator animator;

    RotateChainListener(DragAdView d, ObjectAnimator animator, RotateAnimation rotation)
    {
        this.owner = d;
        this.animator = animator;
        this.rotation = rotation;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The ObjectAnimator acts on the toy view while the rotation acts on animRoot, so both
        // play at the same time.
        animator.start();
        owner.animRoot.startAnimation(rotation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
