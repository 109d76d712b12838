/*
 * Listens for the end of a fade animation on a cell layout's outline bitmap and releases the
 * bitmap once the fade has finished at zero.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import cm.hola.launcher.wallpaper.theme.utils.BitmapHolder;

class BitmapClearListener extends AnimatorListenerAdapter {
    final BitmapHolder bitmapHolder;
    final CellLayout layout;

    BitmapClearListener(CellLayout cellLayout, BitmapHolder holder) {
        layout = cellLayout;
        bitmapHolder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only an animation whose final value is exactly 0.0 empties the holder; ending at any
        // other value leaves the bitmap in place.
        if (((Float) ((ValueAnimator) animator).getAnimatedValue()).floatValue() == 0.0f) {
            bitmapHolder.setBitmap(null);
        }
    }
}
