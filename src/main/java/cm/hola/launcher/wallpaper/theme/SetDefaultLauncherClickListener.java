package cm.hola.launcher.wallpaper.theme;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

/**
 * The prompt's "set as default" button: offers this home screen in the system's chooser, then
 * closes the prompt.
 */
class SetDefaultLauncherClickListener implements View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    SetDefaultLauncherClickListener(SetDefaultLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.setDefaultLauncher(activity, Launcher.class);
        DisplayUtils.showLauncherChooser(activity, 0);
        activity.finish();
    }
}
