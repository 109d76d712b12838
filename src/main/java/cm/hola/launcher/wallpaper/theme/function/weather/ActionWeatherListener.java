/*
 * Applies a weather reply for the fixed fallback city that ActivityLocationCallback requests.
 * WeatherParser.parseWeather builds a WeatherInfo, showWeather is posted to the UI thread, the
 * query is saved in prefs, and ThemeConstants is refreshed before a "com.colo.update.weather"
 * broadcast. Errors are ignored.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.json.JSONObject;

class ActionWeatherListener implements WeatherCallback {
    final ActivityLocationCallback parent;

    ActionWeatherListener(ActivityLocationCallback parent) {
        this.parent = parent;
    }

    public void onWeatherError(String errMsg) {
    }

    public void onWeatherLoaded(JSONObject data) {
        WeatherInfo weatherInfo = WeatherParser.parseWeather(data);
        // A null parse result skips every step below, so the screen, prefs and ThemeConstants keep
        // their old values.
        if(weatherInfo!=null) {

            parent.activity.runOnUiThread(new ActionWeatherUiTask(this, weatherInfo));
            // prefs is assigned in WeatherDetailActivity.onCreate before any fetch starts, so it
            // is set by the time this runs.
            parent.activity.prefs.edit().putString("location", weatherInfo.location).apply();

            ThemeConstants.weatherInfo = weatherInfo;

            // The intent carries no extras; the values are written into ThemeConstants statics
            // before it is sent.
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            ThemeConstants.weatherCode = weatherInfo.iconCode;
            ThemeConstants.summary = weatherInfo.summary;
            // The (int) cast truncates toward zero, so 21.8 becomes "21" and -3.7 becomes "-3".
            ThemeConstants.temperature = "" + (int) weatherInfo.temperature;
            ThemeConstants.city = weatherInfo.cityName;
            ThemeConstants.temperatureMax = "" + (int) weatherInfo.tempMax;
            ThemeConstants.temperatureMin = "" + (int) weatherInfo.tempMin;
            parent.activity.sendBroadcast(intent);
        }
    }
}
