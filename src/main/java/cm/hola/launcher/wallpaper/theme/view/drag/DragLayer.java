package cm.hola.launcher.wallpaper.theme.view.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.control.DragController;
import cm.hola.launcher.wallpaper.theme.view.InsettableFrameLayout;

/**
 * The top layer of the home screen: it hands touches to the DragController while an item is
 * dragged, hosts the DragView and its drop animation, and can block all touches.
 */
public class DragLayer extends InsettableFrameLayout {
    public static final int ANIMATION_END_DISAPPEAR = 0;
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;

    private DragController dragController;
    private boolean blockTouch;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller) {
        dragController = controller;
        controller.setDragLayer(this);
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            // the open overlay above the pages takes the touches; no drag starts
            return false;
        }
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            return true;
        }
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /** Writes the rectangle of descendant in this layer into r and returns its scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        float[] point = {0f, 0f};
        float scale = 1f;
        View v = descendant;
        while (v != null && v != this) {
            v.getMatrix().mapPoints(point);
            scale *= v.getScaleX();
            point[0] += v.getLeft();
            point[1] += v.getTop();
            if (!(v.getParent() instanceof View)) {
                break;
            }
            View parent = (View) v.getParent();
            point[0] -= parent.getScrollX();
            point[1] -= parent.getScrollY();
            v = parent;
        }
        int left = Math.round(point[0]);
        int top = Math.round(point[1]);
        r.set(left, top, left + Math.round(descendant.getMeasuredWidth() * scale),
                top + Math.round(descendant.getMeasuredHeight() * scale));
        return scale;
    }

    public void getViewRectRelativeToSelf(View v, Rect r) {
        getDescendantRectRelativeToSelf(v, r);
    }

    /**
     * Moves view from the rectangle from to the rectangle to, scaling from the initial to the
     * final scale and fading to finalAlpha; then runs onComplete, and removes the view unless
     * endStyle is ANIMATION_END_REMAIN_VISIBLE.
     */
    public void animateView(final DragView view, final Rect from, final Rect to, final float finalAlpha,
            final float initScaleX, final float initScaleY, final float finalScaleX, final float finalScaleY,
            int duration, TimeInterpolator motion, final TimeInterpolator alpha, final Runnable onComplete,
            final int endStyle, View anchor) {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(duration);
        if (motion != null) {
            va.setInterpolator(motion);
        }
        view.setPivotX(0f);
        view.setPivotY(0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float a = alpha == null ? t : alpha.getInterpolation(animation.getAnimatedFraction());
                view.setTranslationX(from.left + (to.left - from.left) * t);
                view.setTranslationY(from.top + (to.top - from.top) * t);
                view.setScaleX(initScaleX + (finalScaleX - initScaleX) * t);
                view.setScaleY(initScaleY + (finalScaleY - initScaleY) * t);
                view.setAlpha(1f + (finalAlpha - 1f) * a);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
                if (endStyle != ANIMATION_END_REMAIN_VISIBLE) {
                    removeView(view);
                }
            }
        });
        va.start();
    }
}
