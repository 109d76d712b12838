package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of a shortcut's click bounce, hands the click to the Launcher, which starts the app.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    final CustomizeItemAppView owner;
    final View view;

    AnimationEndListener(CustomizeItemAppView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.onClickAnimationEnd(view);
        if (owner.launcher != null) {
            owner.launcher.onClick(view);
        }
    }
}
