/*
 * Handles the rate row: logs a Settings_Rate event to Answers when Fabric is initialized, then
 * shows the rating dialog over the settings activity.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import cm.hola.launcher.wallpaper.theme.view.RateDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

class RateCallback implements SettingCallback {
    final SettingActivity activity;

    RateCallback(SettingActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(Object data) {
        // Logging is skipped when Fabric is not initialized; the dialog is shown either way.
        if(Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("Settings_Rate"));
        }
        RateDialog.show(activity);
    }
}
