package cm.hola.launcher.wallpaper.theme.function.weather;

import a.a.a.a.e_2;

import com.loopj.android.http.p;

import org.json.JSONObject;

class WeatherResponseHandler extends p {
    final WeatherRequest request;

    WeatherResponseHandler(WeatherRequest request) {
        this.request = request;
    }

    @Override
    public void a(int statusCode, e_2[] headers, JSONObject json) {
        if (statusCode == 200 && json != null && request.callback != null) {
            request.callback.onWeatherLoaded(json);
        }
    }

    @Override
    public void a(int i, e_2[] headers, String s, Throwable error) {
        if (request.callback != null) {
            request.callback.onWeatherError(error.getMessage());
        }
    }
}
