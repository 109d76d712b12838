/*
 * Applies each frame of a CellShakeAnimation by interpolating translation from the start values
 * toward deltaX and deltaY, and scale from startScale toward targetScale.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.ValueAnimator;

class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CellShakeAnimation shake;

    ShakeUpdateListener(CellShakeAnimation cellShakeAnimation) {
        shake = cellShakeAnimation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // A direction-0 shake that has already repeated stays at its full offset (factor 1) while
        // only its scale keeps pulsing. Every other shake moves with the animated value.
        boolean holdAtTarget = shake.direction == 0 && shake.repeated;
        float f = 1.0f;
        if (!holdAtTarget) {
            f = floatValue;
        }
        shake.view.setTranslationX((f * shake.deltaX) + ((1.0f - f) * shake.startTranslationX));
        shake.view.setTranslationY((f * shake.deltaY) + ((1.0f - f) * shake.startTranslationY));
        shake.view.setScaleX((floatValue * shake.targetScale) + ((1.0f - floatValue) * shake.startScale));
        shake.view.setScaleY((floatValue * shake.targetScale) + ((1.0f - floatValue) * shake.startScale));
    }
}
