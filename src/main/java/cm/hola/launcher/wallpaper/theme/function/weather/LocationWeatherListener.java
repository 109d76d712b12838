/*
 * Handles the weather reply for the city found by the IP lookup, in the same way as
 * ActionWeatherListener. It parses the JSON, posts LocationWeatherUiTask to show the result, saves
 * the query in prefs, and copies the values into ThemeConstants before broadcasting
 * "com.colo.update.weather". Errors are ignored.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.json.JSONObject;

/**
 * 定位城市天气监听类
 *
 */
class LocationWeatherListener implements WeatherCallback {
    final ActivityLocationCallback parent;

    LocationWeatherListener(ActivityLocationCallback parent) {
        this.parent = parent;
    }

    public void onWeatherError(String errmsg) {
    }

    public void onWeatherLoaded(JSONObject data) {
        WeatherInfo weatherInfo = WeatherParser.parseWeather(data);
        // All steps below need a non-null parse; a failed parse leaves the screen, prefs and
        // ThemeConstants unchanged.
        if(weatherInfo!=null) {
            parent.activity.runOnUiThread(new LocationWeatherUiTask(this, weatherInfo));

            // Stores the result's location query under "location" in weather_config.
            parent.activity.prefs.edit()
                    .putString("location", weatherInfo.location).apply();

            // Once this is set, WeatherDetailActivity.onCreate shows the cached value without a
            // lookup, and ActivityLocationCallback.onFailure no longer falls back.
            ThemeConstants.weatherInfo = weatherInfo;

            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            ThemeConstants.weatherCode = weatherInfo.iconCode;
            ThemeConstants.summary = weatherInfo.summary;
            // The (int) cast truncates toward zero, so 18.9 is stored as "18".
            ThemeConstants.temperature = "" + (int) weatherInfo.temperature;
            ThemeConstants.city = weatherInfo.cityName;
            ThemeConstants.temperatureMax = "" + (int) weatherInfo.tempMax;
            ThemeConstants.temperatureMin = "" + (int) weatherInfo.tempMin;
            parent.activity.sendBroadcast(intent);
        }
    }
}
