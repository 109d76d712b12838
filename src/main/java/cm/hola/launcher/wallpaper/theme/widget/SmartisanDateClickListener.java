/*
 * Click handler for the smartisan date that opens the platform's date and time settings screen
 * through the standard DATE_SETTINGS action.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class SmartisanDateClickListener implements View.OnClickListener {
    final DigitalClockWidgetSmartisan clockWidget;

    SmartisanDateClickListener(DigitalClockWidgetSmartisan clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void onClick(View v) {
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        // It behaves exactly like the smartisan settings listener, using the widget's context.
        Context context = this.clockWidget.getContext();
        context.startActivity(intent);
    }
}
