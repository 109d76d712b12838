/*
 * Receives one request's result: the response JSON or an error message.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import org.json.JSONObject;

public interface WeatherCallback {
    void onWeatherLoaded(JSONObject weatherJson);

    void onWeatherError(String errorMessage);
}
