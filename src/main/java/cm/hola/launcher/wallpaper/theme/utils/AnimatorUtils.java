package cm.hola.launcher.wallpaper.theme.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimatorUtils {
    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    /** A value animator over the values, for a caller that applies them to the view itself. */
    public static ValueAnimator ofFloat(View view, float[] values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ObjectAnimator ofFloat(View view, String property, float[] values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }

    public static ObjectAnimator ofProperty(View view, String property, float[] values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }
}
