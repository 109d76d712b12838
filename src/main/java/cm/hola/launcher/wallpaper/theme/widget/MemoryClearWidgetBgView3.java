/*
 * Paints a filled disc centred in the view, with the shorter side as its diameter, in a colour
 * chosen from the last value passed to onProgressChanged. When attached, it first hides the
 * sibling percent text, then scales itself from zero to full size on both axes over 400 ms. An
 * animation listener that is given this view runs once the scale-up is under way. animating is
 * raised just before that scale-up starts.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

/**
 * Background disc of MemoryClearWidgetView3, coloured by the memory in use: green below 30%,
 * orange up to 70%, red above. On attach it grows in, then the percent text fades in.
 */
public class MemoryClearWidgetBgView3 extends View implements MemoryClearWidgetProgressListener {
    boolean animating;
    View targetView;
    ObjectAnimator fadeAnimator;
    AnimatorSet animatorSet;
    private int progress;
    private Paint paint;

    public MemoryClearWidgetBgView3(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public MemoryClearWidgetBgView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The text is looked up through the parent, so this view must sit in a layout that also
        // contains text_memoryclear3_percent, or setAlpha fails on null.
        targetView = ((View) getParent()).findViewById(R.id.text_memoryclear3_percent);
        targetView.setAlpha(0.0f);
        animating = true;
        animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 1.0f))
                .with(ObjectAnimator.ofFloat(this, "scaleY", 0.0f, 1.0f));
        animatorSet.setDuration(400);
        animatorSet.addListener(new MemoryClearWidgetBgViewAnimListener(this));
        animatorSet.start();
    }

    /** Called on each tick of the sweep, off the UI thread. */
    @Override
    public void onProgressChanged(int i) {
        progress = i;
        // postInvalidate is the invalidate variant that may be called from a non-UI thread; it
        // schedules onDraw, which reads progress.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The green band is open at 30 and orange is closed at both ends: 29 is green, 30 through
        // 70 are orange, and 71 is red.
        int color = progress < 30 ? R.color.memory_bar_green : progress <= 70 ? R.color.memory_bar_orange : R.color.memory_bar_red;
        paint.setColor(getResources().getColor(color));
        // The radius is half the shorter side, so a 300 by 200 view gets a disc of radius 100 at
        // (150, 100).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
