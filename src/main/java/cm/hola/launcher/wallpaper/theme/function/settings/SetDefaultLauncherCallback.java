/*
 * Handles the default-launcher row. After logging an Answers event when Fabric is initialized, it
 * compares the given package name with the current default launcher's package. On a match it
 * switches the row's right icon to on and shows a toast; otherwise it asks DisplayUtils to make
 * Launcher the default and show the chooser. Either way the adapter is re-attached so the rows
 * redraw.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

class SetDefaultLauncherCallback implements SettingCallback {
    final SettingActivity activity;
    final String packageName;

    SetDefaultLauncherCallback(SettingActivity _activity, String _packageName) {
        activity = _activity; packageName = _packageName;
    }

    @Override
    public void onClick(Object data) {
        if(Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("Settings_Set_Default_Launcher"));
        }
        if (packageName.equals(DisplayUtils.getDefaultLauncherPackage(activity))) {
            activity.defaultLauncherItem.setRightIcon(R.drawable.ic_set_switch_on);
            Toast.makeText(activity.getApplicationContext(),R.string.cola_launcher_is_default,
                    Toast.LENGTH_LONG).show();
        } else {
            DisplayUtils.setDefaultLauncher(activity, Launcher.class);
            DisplayUtils.showLauncherChooser(activity, 0);
        }
        activity.settingList.setAdapter(activity.adapter);
    }

}
