/*
 * Handles the result of the initial weather fetch that refreshWeather starts. A parsed WeatherInfo
 * updates the stored location and the static ThemeConstants fields, and then a weather-update
 * broadcast is sent. DigitalClockData's receiver hears that broadcast and turns it into a clock
 * update and a listener call. Null JSON, an unparsable result or an error changes nothing.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherParser;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.json.JSONObject;

class WeatherLoadCallback implements WeatherCallback {
    final DigitalClockData owner;

    WeatherLoadCallback(DigitalClockData owner) {
        this.owner = owner;
    }

    @Override
    public void onWeatherLoaded(JSONObject json) {
        if (json != null) {
            final WeatherInfo info = WeatherParser.parseWeather(json);
            if (info != null) {
                owner.prefs.edit().putString("location", info.location).apply();
                ThemeConstants.weatherInfo = info;
                Intent intent = new Intent();
                intent.setAction("com.colo.update.weather");
                ThemeConstants.summary = info.summary;
                ThemeConstants.city = info.cityName;
                // The cast truncates toward zero, e.g. 21.7 becomes "21" and -3.4 becomes "-3".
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
