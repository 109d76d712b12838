/*
 * Builds and plays the shake a grid child makes when reordering will displace it. The constructor
 * turns the old and new cell positions into a small offset of shakeDistance pixels along the line
 * of the move. start() then runs an endlessly reversing animator from 0 to 1, and
 * ShakeUpdateListener and ShakeRepeatListener use it to move and scale the view. Each running
 * shake is stored in the layout's shakeAnimations map under its view, so a newer shake for the
 * same view cancels the older one. resetPosition animates the view back to zero translation at the
 * layout's child scale.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cm.hola.launcher.wallpaper.theme.utils.AnimatorUtils;

public class CellShakeAnimation {
    Animator animator;
    int direction;
    float deltaX;
    float deltaY;
    final CellLayout layout;
    boolean repeated;
    float startScale;
    float startTranslationX;
    float startTranslationY;
    float targetScale;
    View view;

    public CellShakeAnimation(CellLayout cellLayout, View view, int direction, int cellX, int cellY, int newCellX, int newCellY, int spanX, int spanY) {
        layout = cellLayout;
        repeated = false;
        // cellToPoint writes into the layout's shared tmpPoint array, so each result is copied out
        // before the next call overwrites it.
        cellLayout.cellToPoint(cellX, cellY, spanX, spanY, layout.tmpPoint);
        int oldX = layout.tmpPoint[0];
        int oldY = layout.tmpPoint[1];
        cellLayout.cellToPoint(newCellX, newCellY, spanX, spanY, layout.tmpPoint);
        int newX = layout.tmpPoint[0];
        int newY = layout.tmpPoint[1];
        int xDelta = newX - oldX;
        int yDelta = newY - oldY;
        this.deltaX = 0.0f;
        this.deltaY = 0.0f;
        // The offset stays at zero only when both deltas are zero. With direction 0 the negated
        // sign is +1, so the view leans toward its new cell; any other direction makes it lean
        // away.
        int sign = direction == 0 ? -1 : 1;
        if (xDelta != yDelta || xDelta != 0) {
            if (yDelta == 0) {
                this.deltaX = ((float) (-sign)) * Math.signum((float) xDelta) * ((float) cellLayout.shakeDistance);
            } else if (xDelta == 0) {
                this.deltaY = ((float) (-sign)) * Math.signum((float) yDelta) * ((float) cellLayout.shakeDistance);
            } else {
                // For a diagonal move the offset keeps the angle of the move. With xDelta = yDelta
                // = 100 and shakeDistance 20, atan gives 45 degrees, and each component is 20 ×
                // 0.707 truncated to 14.
                double atan = Math.atan((float) yDelta / xDelta);
                this.deltaX = (float) ((int) (Math.signum((float) xDelta) * (-sign) * Math.abs(Math.cos(atan) * cellLayout.shakeDistance)));
                this.deltaY = (float) ((int) ((-sign) * Math.signum((float) yDelta) * Math.abs(Math.sin(atan) * cellLayout.shakeDistance)));
            }
        }
        this.direction = direction;
        this.startTranslationX = view.getTranslationX();
        this.startTranslationY = view.getTranslationY();
        // Subtracting 4/width from the child scale makes the view about four pixels narrower at
        // its target; for a 100-pixel-wide view the scale drops by 0.04.
        this.targetScale = cellLayout.getChildrenScale() - (4.0f / ((float) view.getWidth()));
        this.startScale = view.getScaleX();
        this.view = view;
    }

    void start() {
        // A shake already registered for this view is stopped and unregistered before this one
        // takes its place.
        if (layout.shakeAnimations.containsKey(view)) {
            ((CellShakeAnimation) layout.shakeAnimations.get(view)).cancelAnimator();
            layout.shakeAnimations.remove(view);
            // When the replacing shake has no offset, the view is only eased back to rest and
            // nothing is registered.
            if (deltaX == 0.0f && deltaY == 0.0f) {
                resetPosition();
                return;
            }
        }
        if (deltaX != 0.0f || deltaY != 0.0f) {
            ValueAnimator valueAnimator = AnimatorUtils.ofFloat(view, new float[]{0.0f, 1.0f});
            animator = valueAnimator;
            // The view oscillates until cancelled.
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Direction 0 cycles in 350 ms and any other direction in 300 ms; the random start
            // delay of 0 to 59 ms staggers neighbouring shakes.
            valueAnimator.setDuration((long) (this.direction == 0 ? 350 : 300));
            valueAnimator.setStartDelay((long) ((int) (Math.random() * 60.0d)));
            valueAnimator.addUpdateListener(new ShakeUpdateListener(this));
            valueAnimator.addListener(new ShakeRepeatListener(this));
            layout.shakeAnimations.put(view, this);
            valueAnimator.start();
        }
    }

    private void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    /**
     * Cancels any running shake or reset, then animates scale back to the layout's child scale and
     * translation back to zero over 150 ms with deceleration.
     */
    final void resetPosition() {
        if (animator != null) {
            animator.cancel();
        }
        animator = AnimatorUtils.createAnimatorSet();
        ((AnimatorSet) animator).playTogether(new Animator[]{AnimatorUtils.ofFloat(view, "scaleX", new float[]{layout.getChildrenScale()}), AnimatorUtils.ofFloat(view, "scaleY", new float[]{layout.getChildrenScale()}), AnimatorUtils.ofFloat(view, "translationX", new float[]{0.0f}), AnimatorUtils.ofFloat(view, "translationY", new float[]{0.0f})});
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.start();
    }
}
