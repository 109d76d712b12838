/*
 * Per-frame callback on the toy flip. Once the rotation passes 180 degrees, it swaps the toy image
 * for the next one from getNewToyPath. toyRotating acts as a latch so that only one swap happens
 * per flip; the latch clears on the frame at exactly 360.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final DragAdView owner;

    RotationUpdateListener(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float value = (Float) animation.getAnimatedValue();
        if (value > 180)
        {
            if (!owner.toyRotating)
            {
                int newPath = owner.getNewToyPath();
                owner.toyView.setImageResource(newPath);
                owner.toyRotating = true;
            }
        }
        if (value == 360)
        {
            owner.toyRotating = false;
        }
    }
}
