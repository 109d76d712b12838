/*
 * Pairs one callback with one GET request, whose JSON reply WeatherResponseHandler routes back to
 * it. setCallback must run before sendRequest, or the reply is dropped.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.HttpClientProvider;

public class WeatherRequest {
    WeatherCallback callback;

    public void setCallback(WeatherCallback callback) {
        this.callback = callback;
    }

    public void sendRequest(String url) {
        HttpClientProvider.getClient().get(url, null, new WeatherResponseHandler(this));
    }

}
