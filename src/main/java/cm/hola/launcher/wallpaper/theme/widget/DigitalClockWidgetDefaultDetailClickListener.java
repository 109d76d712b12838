/*
 * Click handler that builds an explicit intent for WeatherDetailActivity from the owner widget's
 * context, so a tap on the attached view opens the weather detail screen as well.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;

class DigitalClockWidgetDefaultDetailClickListener implements View.OnClickListener {
	final DigitalClockWidgetDefault owner;
	DigitalClockWidgetDefaultDetailClickListener(DigitalClockWidgetDefault owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(owner.getContext(), WeatherDetailActivity.class);
		owner.getContext().startActivity(detailIntent);
	}

}
