/*
 * Click handler that finishes the settings activity; initItems attaches it to the about-me layout.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FinishClickListener(SettingActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
