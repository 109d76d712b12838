/*
 * After the first cycle of a shake, moves its start point to the rest position (no translation,
 * the layout's child scale) and marks the shake as repeated. Later cycles therefore swing between
 * rest and the shake target.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShakeRepeatListener extends AnimatorListenerAdapter {
    final CellShakeAnimation shake;

    ShakeRepeatListener(CellShakeAnimation cellShakeAnimation) {
        shake = cellShakeAnimation;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        shake.startTranslationX = 0.0f;
        shake.startTranslationY = 0.0f;
        shake.startScale = shake.layout.getChildrenScale();
        shake.repeated = true;
    }
}
