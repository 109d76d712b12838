/*
 * Taps are dropped while the workspace reports itself busy; otherwise the launcher's settings
 * action runs with the clicked view.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

/**
 * Forwards the settings button's clicks to the launcher.
 */
class SecondButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;

    SecondButtonClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onClick(View view)
    {
        if (!launcher.mWorkspace.isBusy())
            launcher.onSettingsButtonClick(view);
    }
}
