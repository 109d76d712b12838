/*
 * Click handler that builds an explicit intent for WeatherDetailActivity from the owner widget's
 * context, so a tap on the attached view opens the weather detail screen.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;

class DigitalClockWidget2WeatherClickListener implements View.OnClickListener {
	final DigitalClockWidget2 owner;
	DigitalClockWidget2WeatherClickListener(DigitalClockWidget2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent iWeather = new Intent(owner.getContext(), WeatherDetailActivity.class);
		owner.getContext().startActivity(iWeather);
	}

}
