/*
 * Animation listener for the memory background view. Only the end callback does work: it clears
 * the animating flag and fades the target view from fully transparent to opaque over 600 ms.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class MemoryClearWidgetBgViewAnimListener implements Animator.AnimatorListener {
    final MemoryClearWidgetBgView3 bgView;

    MemoryClearWidgetBgViewAnimListener(MemoryClearWidgetBgView3 bgView) {
        this.bgView = bgView;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.bgView.animating = false;
        // The fade animator is stored on the view, so the view can reach the running fade later.
        this.bgView.fadeAnimator = ObjectAnimator.ofFloat(this.bgView.targetView, "alpha",
                new float[] { 0.0f, 1.0f }).setDuration(600);
        // A new AnimatorSet replaces the stored one on each end, so the view's field holds the
        // latest fade.
        this.bgView.animatorSet = new AnimatorSet();
        this.bgView.animatorSet.play(this.bgView.fadeAnimator);
        this.bgView.animatorSet.start();
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
