/*
 * Click handler that opens the platform's date and time settings screen by starting an activity
 * for the standard DATE_SETTINGS action.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class DiamondClockSettingsClickListener implements View.OnClickListener {
    final DigitalClockWidgetDiamond clockWidget;

    DiamondClockSettingsClickListener(DigitalClockWidgetDiamond digitalClockWidgetDiamond) {
        this.clockWidget = digitalClockWidgetDiamond;
    }

    public void onClick(View v) {
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        // The context comes from the diamond clock widget the listener was built with.
        Context context = this.clockWidget.getContext();
        context.startActivity(intent);
    }
}
