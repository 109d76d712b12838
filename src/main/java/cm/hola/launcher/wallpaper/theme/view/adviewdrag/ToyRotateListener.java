/*
 * When the animation it listens to ends, it starts the stored RotateAnimation on the owner's
 * animRoot. In rotateToy, this moves from the left swing to the final settle, which rotates from 8
 * back to 0 degrees.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ToyRotateListener implements Animation.AnimationListener
{
    final DragAdView owner;
    final RotateAnimation rotation;

    ToyRotateListener(DragAdView owner, RotateAnimation rotation)
    {
        this.owner = owner;
        this.rotation = rotation;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The settle starts at 8 degrees, where the left swing ended, so the rotation continues
        // without a jump.
        owner.animRoot.startAnimation(rotation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
