/*
 * Per-frame listener that writes the animated float into one slot of a CellLayout's outlineAlphas
 * array and invalidates only the rectangle for that same slot.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.ValueAnimator;

import cm.hola.launcher.wallpaper.theme.utils.BitmapHolder;

class CellBitmapAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int index;
    final BitmapHolder bitmapHolder;
    final CellLayout layout;

    CellBitmapAnimatorUpdater(CellLayout cellLayout, BitmapHolder holder, int index) {
        layout = cellLayout;
        bitmapHolder = holder;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Once the bitmap holder has been emptied there is nothing left to draw, so the animation
        // is cancelled instead of updating the alpha.
        if (bitmapHolder.getBitmap() == null) {
            valueAnimator.cancel();
            return;
        }
        layout.outlineAlphas[index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        layout.invalidate(layout.outlineRects[index]);
    }
}
