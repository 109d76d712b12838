/*
 * Click handler that opens the weather detail activity through an explicit intent built from the
 * sky clock widget's context.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;

class SkyWeatherDetailClickListener implements View.OnClickListener {
    final DigitalClockWidgetSky clockWidget;

    SkyWeatherDetailClickListener(DigitalClockWidgetSky clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.clockWidget.getContext(),
                WeatherDetailActivity.class);
        // The same widget context both builds the intent and starts the activity, exactly as the
        // forecast listener does.
        this.clockWidget.getContext().startActivity(intent);
    }
}
