/*
 * Parses fetched weather JSON and publishes it only when parsing yields info. The location goes to
 * the launcher's location preferences and the fields to static ThemeConstants. An update broadcast
 * is then posted 100 ms later. Errors and unparsable data change nothing.
 */
package cm.hola.launcher.wallpaper.theme;

import org.json.JSONObject;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherParser;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class WeatherDataCallback implements WeatherCallback {
	final WeatherLocationListener owner;

	WeatherDataCallback(WeatherLocationListener owner) {
		this.owner = owner;
	}

	@Override
	public void onWeatherError(String location) {
	}

	@Override
	public void onWeatherLoaded(JSONObject weathers) {
		WeatherInfo info = WeatherParser.parseWeather(weathers);
		if(info!=null) {
			ThemeConstants.weatherInfo = info;
			this.owner.launcher.mLocationPrefs.edit().putString("location", info.location).apply();
			ThemeConstants.weatherCode = info.iconCode;
			ThemeConstants.city = info.cityName;
			// The int cast truncates toward zero before the string is built, so 21.7 gives "21"
			// and -3.2 gives "-3".
			ThemeConstants.temperature = "" + ((int) info.temperature);
			ThemeConstants.summary = info.summary;
			ThemeConstants.temperatureMax = "" + ((int) info.tempMax);
			ThemeConstants.temperatureMin = "" + ((int) info.tempMin);
			this.owner.launcher.mHandler.postDelayed(new WeatherUpdateBroadcastRunnable(this), 100L);
		}
	}
}
