/*
 * Links two view animations. When one ends, it logs under the owner's tag and then starts the
 * stored RotateAnimation on the owner's animRoot. rotateToy uses it to move from the initial swing
 * to the right swing.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateEndListener implements Animation.AnimationListener
{
    final DragAdView owner;
    final RotateAnimation rotation;

    RotateEndListener(DragAdView d, RotateAnimation rotation)
    {
        this.owner = d;
        this.rotation = rotation;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        Log.d(owner.tag, "onAnimationEnd: animate1 start");
        owner.animRoot.startAnimation(rotation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
