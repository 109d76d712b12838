/*
 * Animator listener that, when the animation ends, sets the apps list header's layer type back to
 * none, which drops the layer used during the animation; a null header is skipped.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SideAnimationEnd extends AnimatorListenerAdapter
{
    final Launcher launcher;

    SideAnimationEnd(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onAnimationEnd(Animator animator)
    {
        if (launcher.appsListHeader != null)
            launcher.appsListHeader.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
