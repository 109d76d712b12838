/*
 * Dialog button handler that, whichever button is pressed, asks the workspace to update the apps
 * for the stored name, using the AppInfoList returned by AppInfoList.myUser().
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.DialogInterface;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;

class ThemeDialogClick
implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String name;

    ThemeDialogClick(Launcher launcher, String name) {
        this.launcher = launcher;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppInfoList list = AppInfoList.myUser();
        this.launcher.mWorkspace.updateApps(this.name, list);
    }
}
