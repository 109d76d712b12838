/*
 * When a city is found, fetches its weather through the WeatherClient singleton and hands the JSON
 * to a new WeatherDataCallback. A location failure is ignored, so no fetch happens.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.function.weather.LocationCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherClient;

class WeatherLocationListener implements LocationCallback {
	final Launcher launcher;

	WeatherLocationListener(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onCityFound(String location) {
		WeatherClient.getInstance().fetchByCity(location, new WeatherDataCallback(this));
	}

	@Override
	public void onFailure() {
	}
}
