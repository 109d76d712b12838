/*
 * Click handler that opens the platform's date and time settings screen by starting an activity
 * for the standard DATE_SETTINGS action.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class SmartisanClockSettingsClickListener implements View.OnClickListener {
    final DigitalClockWidgetSmartisan clockWidget;

    SmartisanClockSettingsClickListener(DigitalClockWidgetSmartisan clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void onClick(View v) {
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        // The context comes from the smartisan clock widget the listener was built with.
        Context context = this.clockWidget.getContext();
        context.startActivity(intent);
    }
}
