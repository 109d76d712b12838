/*
 * Handles the result of the odd-hour weather refresh that updateClock starts. A parsed WeatherInfo
 * updates the stored location and the static ThemeConstants values, and then a weather-update
 * broadcast is sent. DigitalClockData's receiver turns that broadcast into a fresh snapshot for
 * the listener. Null JSON, a failed parse or an error leaves everything unchanged.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherParser;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.json.JSONObject;

class WeatherRefreshCallback implements WeatherCallback {
    final DigitalClockData owner;

    WeatherRefreshCallback(DigitalClockData owner) {
        this.owner = owner;
    }

    @Override
    public void onWeatherLoaded(JSONObject json) {
        if (json != null) {
            final WeatherInfo info = WeatherParser.parseWeather(json);
            if (info != null) {
                // Later refreshWeather calls and odd-hour fetches read this stored location.
                owner.prefs.edit().putString("location", info.location).apply();
                ThemeConstants.weatherInfo = info;
                Intent intent = new Intent();
                intent.setAction("com.colo.update.weather");
                ThemeConstants.summary = info.summary;
                ThemeConstants.city = info.cityName;
                // The int cast drops the fraction, e.g. 18.9 is shown as "18".
                ThemeConstants.temperature = "" + (int) info.temperature;
                ThemeConstants.weatherCode = info.iconCode;
                ThemeConstants.temperatureMax = "" + (int) info.tempMax;
                ThemeConstants.temperatureMin = "" + (int) info.tempMin;
                owner.context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onWeatherError(String err) {
    }
}
