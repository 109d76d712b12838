/*
 * Click handler that builds an explicit intent for WeatherDetailActivity from the owner widget's
 * context, so a tap on the attached view opens the weather detail screen.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;

class WeatherWidget3DetailClickListener implements View.OnClickListener {
	final WeatherWidget3 owner;
	WeatherWidget3DetailClickListener(WeatherWidget3 owner){this.owner=owner;}
	
	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(owner.getContext(), WeatherDetailActivity.class);
		owner.getContext().startActivity(detailIntent);
	}

}
