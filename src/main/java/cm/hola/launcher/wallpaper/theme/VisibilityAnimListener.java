/*
 * Animator listener that hides a view while an animation runs and shows it again at the end,
 * unless keepVisible is set, in which case the view's visibility is left alone.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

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
        // The view keeps its layout space while it is hidden.
        if (!keepVisible)
            view.setVisibility(View.INVISIBLE);
    }

    public void onAnimationEnd(Animator animator)
    {
        // When keepVisible is false, the end sets VISIBLE no matter what visibility the view had
        // before the start.
        if (!keepVisible)
            view.setVisibility(View.VISIBLE);
    }
}
