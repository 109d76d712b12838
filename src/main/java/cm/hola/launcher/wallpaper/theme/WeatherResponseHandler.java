/*
 * Callback for the weather fetch started by WeatherRefreshTask. A successful reply is parsed and
 * copied into the shared ThemeConstants fields and the saved location preference. A broadcast with
 * the com.colo.update.weather action then announces the update. Errors are ignored.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

import org.json.JSONObject;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherParser;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class WeatherResponseHandler
implements WeatherCallback {
    final WeatherRefreshTask parent;

    WeatherResponseHandler(WeatherRefreshTask weatherRefreshTask) {
        this.parent = weatherRefreshTask;
    }

    @Override
    public void onWeatherError(String message) {
    }

    @Override
    public void onWeatherLoaded(JSONObject jsonObject) {
        WeatherInfo weatherInfo = WeatherParser.parseWeather(jsonObject);
        // A reply that fails to parse yields null and changes nothing; once weatherInfo is set,
        // WeatherRefreshTask skips later fetches.
        if (weatherInfo != null) {
            ThemeConstants.weatherInfo = weatherInfo;
            ThemeConstants.city = weatherInfo.cityName;
            // The int cast truncates toward zero before the value becomes a string, so 21.8
            // becomes "21" and -3.7 becomes "-3"; the max and min temperatures below are handled
            // the same way.
            ThemeConstants.temperature = (int) weatherInfo.temperature + "";
            ThemeConstants.weatherCode = weatherInfo.iconCode;
            ThemeConstants.summary = weatherInfo.summary;
            ThemeConstants.temperatureMax = (int) weatherInfo.tempMax + "";
            ThemeConstants.temperatureMin = (int) weatherInfo.tempMin + "";
            this.parent.launcher.mLocationPrefs.edit().putString("location", weatherInfo.location).apply();
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            this.parent.launcher.sendBroadcast(intent);
        }
    }
}
