/*
 * Handles a loaded weather reply. It parses the reply, has the activity show it on the UI thread,
 * saves its lon/lat query under "location" in preferences, copies the values into ThemeConstants'
 * static fields, and broadcasts an update action. Errors and unparseable replies are ignored.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Intent;

import org.json.JSONObject;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class WeatherUpdateCallback implements WeatherCallback  {
    final CityClickListener owner;

    WeatherUpdateCallback(CityClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onWeatherLoaded(JSONObject weatherJson) {
        WeatherInfo weather = WeatherParser.parseWeather(weatherJson);
        if (weather != null) {
            owner.activity.runOnUiThread(new WeatherUpdateRunnable(this, weather));
            owner.activity.prefs.edit().putString("location", weather.location).apply();
            ThemeConstants.weatherInfo = weather;
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            ThemeConstants.weatherCode = weather.iconCode;
            ThemeConstants.summary = weather.summary;
            // The int cast truncates the value and + "" turns it into text, so a temperature of 22
            // is stored as "22".
            ThemeConstants.temperature = (int) weather.temperature + "";
            ThemeConstants.city = weather.cityName;
            ThemeConstants.temperatureMax = (int) weather.tempMax + "";
            ThemeConstants.temperatureMin = (int) weather.tempMin + "";
            // Sent after all the static fields are set, so receivers of this action can read the
            // new values from ThemeConstants.
            owner.activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onWeatherError(String errorMessage) {
    }
}
