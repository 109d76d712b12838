/*
 * Hands the suggestion reply to the UI thread. An error posts NoCityResultTask; a reply posts
 * CitySearchResultTask with the raw JSON. Both reach the activity through the CityQueryWatcher.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import org.json.JSONObject;

/**
 * 检索城市集合
 *
 */
class CitySearchCallback implements WeatherCallback {
    final CityQueryWatcher parent;

    CitySearchCallback(CityQueryWatcher parent) {
        this.parent = parent;
    }

    public void onWeatherError(String errmsg) {
        parent.activity.runOnUiThread(new NoCityResultTask(this));
    }

    public void onWeatherLoaded(JSONObject data) {
        parent.activity.runOnUiThread(new CitySearchResultTask(this, data));
    }
}
