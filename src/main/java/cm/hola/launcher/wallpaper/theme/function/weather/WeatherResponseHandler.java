/*
 * Adapts the HTTP library's JSON response callbacks to WeatherCallback. It reads the callback from
 * the request when the response arrives, not when the request is sent.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class WeatherResponseHandler extends JsonHttpResponseHandler {
    final WeatherRequest request;

    WeatherResponseHandler(WeatherRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // A reply with any status other than 200, or with no JSON object, is dropped without
        // calling either callback method.
        if (statusCode == 200 && json != null && request.callback != null) {
            request.callback.onWeatherLoaded(json);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable error) {
        if (request.callback != null) {
            // Only the throwable's message is passed on, so the status code and the response body
            // are lost.
            request.callback.onWeatherError(error.getMessage());
        }
    }

    // A failure with no body or a JSON body (no server, or the server's error reply) comes here.
    @Override
    public void onFailure(int i, Header[] headers, Throwable error, JSONObject body) {
        onFailure(i, headers, (String) null, error);
    }
}
