/*
 * Click handler that builds an explicit intent for WeatherDetailActivity from the owner widget's
 * context, so a tap on the attached view opens the weather detail screen.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;

class WeatherWidgetDiamondDetailClickListener implements View.OnClickListener {
	final WeatherWidgetDiamond owner;
	WeatherWidgetDiamondDetailClickListener(WeatherWidgetDiamond owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(owner.getContext(), WeatherDetailActivity.class);
		owner.getContext().startActivity(detailIntent);
	}

}
