/*
 * Per-frame listener that moves a CellLayout child. Each frame it linearly interpolates the
 * child's layout params x and y between start and end pixel positions, then requests a new layout.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.ValueAnimator;
import android.view.View;

class LayoutParamsAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int endLeft;
    final int endTop;
    final CellLayout layout;
    final CellLayout.LayoutParams params;
    final int startLeft;
    final int startTop;
    final View target;

    LayoutParamsAnimatorUpdater(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, int startLeft, int endLeft, int startTop, int endTop, View view) {
        layout = cellLayout;
        params = layoutParams;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        target = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The value v blends the two ends as end·v + start·(1−v). For example, startLeft 100,
        // endLeft 300 and v = 0.25 give x = 150, and the int cast truncates any fraction.
        params.x = (int) ((((float) endLeft) * floatValue) + (((float) startLeft) * (1.0f - floatValue)));
        float startPart = ((float) startTop) * (1.0f - floatValue);
        params.y = (int) ((floatValue * ((float) endTop)) + startPart);
        target.requestLayout();
    }
}
