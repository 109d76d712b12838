package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a view during an animation, unless keepVisible is set.
 */
class VisibilityAnimListener extends AnimatorListenerAdapter
{
    final boolean keepVisible;
    final Launcher launcher;
    final View view;

    VisibilityAnimListener(Launcher launcher, boolean keepVisible, View view)
    {
        this.launcher = launcher;
        this.keepVisible = keepVisible;
        this.view = view;
    }

    public void onAnimationStart(Animator animator)
    {
        // 4 is INVISIBLE; the view keeps its layout space while it is hidden.
        if (!keepVisible)
            view.setVisibility(4);
    }

    public void onAnimationEnd(Animator animator)
    {
        // 0 is VISIBLE, which restores the view once the animation ends.
        if (!keepVisible)
            view.setVisibility(0);
    }
}
