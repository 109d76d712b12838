/*
 * Animator listener that finishes an apps-view transition. When the animation ends, it tells the
 * launcher the transition is over for both the animated view and the tab host. It then hides the
 * content view and lets the paged view draw its page backgrounds again.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.AppsCustomizePagedView;
import cm.hola.launcher.wallpaper.theme.view.AppsCustomizeTabHost;

class AppsCustomizeTransitionEnd extends AnimatorListenerAdapter
{
    final boolean animateIn;
    final AppsCustomizePagedView pagedView;
    final View contentView;
    final Launcher launcher;
    final AppsCustomizeTabHost tabHost;
    final View secondaryView;
    final View view;

    AppsCustomizeTransitionEnd(Launcher launcher, View view, boolean animateIn, AppsCustomizeTabHost tabHost, View contentView, View secondaryView, AppsCustomizePagedView pagedView)
    {
        this.launcher = launcher;
        this.view = view;
        this.animateIn = animateIn;
        this.tabHost = tabHost;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
        this.pagedView = pagedView;
    }

    public void onAnimationEnd(Animator animator)
    {
        launcher.dispatchTransitionEnd(view, animateIn, false);
        launcher.dispatchTransitionEnd(tabHost, animateIn, false);
        // Hiding the content view and setting its layer type to none frees the layer used during
        // the animation; a null secondary view is skipped.
        contentView.setVisibility(View.INVISIBLE);
        contentView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (secondaryView != null)
            secondaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        pagedView.setPageBackgroundsVisible(true);
        // Clearing mStateAnimator marks that no transition is running.
        launcher.mStateAnimator = null;
    }
}
