/*
 * Taps are ignored while the workspace reports itself busy, so a tap during a workspace operation
 * does not start the all-apps action.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

/**
 * Forwards the all-apps button's clicks to the launcher.
 */
class FirstButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;

    FirstButtonClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onClick(View view)
    {
        if (!launcher.mWorkspace.isBusy())
            launcher.onAllAppsButtonClick(view);
    }
}
