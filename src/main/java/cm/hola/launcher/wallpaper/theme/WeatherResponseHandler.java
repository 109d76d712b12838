package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

import org.json.JSONObject;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherParser;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

/**
 * Stores parsed weather in ThemeConstants and tells listeners about it.
 */
class WeatherResponseHandler
implements WeatherCallback {
    final WeatherRefreshTask parent;

    WeatherResponseHandler(WeatherRefreshTask weatherRefreshTask) {
        this.parent = weatherRefreshTask;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        WeatherInfo weatherInfo = WeatherParser.parse(jsonObject);
        // A null parse result leaves all stored weather as it was.
        if (weatherInfo != null) {
            ThemeConstants.weather = weatherInfo;
            ThemeConstants.city = weatherInfo.city;
            // The int casts cut off decimals, so 23.7 becomes "23" and -1.5 becomes "-1".
            ThemeConstants.temperature = (int) weatherInfo.temperature + "";
            ThemeConstants.condition = weatherInfo.condition;
            ThemeConstants.tempMax = (int) weatherInfo.tempMax + "";
            ThemeConstants.tempMin = (int) weatherInfo.tempMin + "";
            this.parent.launcher.weatherPreferences.edit().putString("location", weatherInfo.location).apply();
            // The broadcast is sent only after every field is set, so receivers read the new
            // values.
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            this.parent.launcher.sendBroadcast(intent);
        }
    }
}
