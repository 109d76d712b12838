/*
 * Click handler for the sky forecast that opens the weather detail activity through an explicit
 * intent built from the clock widget's context.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;

class SkyForecastClickListener implements View.OnClickListener {
    final DigitalClockWidgetSky clockWidget;

    SkyForecastClickListener(DigitalClockWidgetSky clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.clockWidget.getContext(),
                WeatherDetailActivity.class);
        // The same widget context both builds the intent and starts the activity.
        this.clockWidget.getContext().startActivity(intent);
    }
}
