package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.json.JSONObject;

/**
 * 定位城市天气监听类
 *
 */
class LocationWeatherListener implements WeatherCallback {
    /**
     * Handles weather for the IP-derived city. onError is ignored, leaving the screen as it was.
     */
    final ActivityLocationCallback parent;

    LocationWeatherListener(ActivityLocationCallback parent) {
        this.parent = parent;
    }

    public void onError(String errmsg) {
    }

    public void onSuccess(JSONObject data) {
        WeatherInfo weatherInfo = WeatherParser.parseWeather(data);
        if(weatherInfo!=null) {
            // showWeather touches views, so it is posted to the UI thread. The remaining updates
            // below run on the calling thread.
            parent.activity.runOnUiThread(new LocationWeatherUiTask(this, weatherInfo));

            // Stores the result's locationKey under "location" in weather_config.
            parent.activity.prefs.edit()
                    .putString("location", weatherInfo.locationKey).apply();

            // Shared state read by other parts of the theme; it is also what onCreate shows on the
            // next open.
            ThemeConstants.weatherInfo = weatherInfo;

            Intent intent = new Intent();
            ThemeConstants.weatherCode = weatherInfo.iconCode;
            ThemeConstants.temperature = "" + (int) weatherInfo.temperature;
            ThemeConstants.cityName = weatherInfo.cityName;
            ThemeConstants.tempMax = "" + (int) weatherInfo.tempMax;
            ThemeConstants.tempMin = "" + (int) weatherInfo.tempMin;
            parent.activity.sendBroadcast(intent);
        }
    }
}
