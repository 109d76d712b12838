/*
 * Builds request URLs for current weather, either by city name or by a prepared query string, and
 * for city suggestions. Each URL goes to a new WeatherRequest bound to the caller's callback. The
 * private constructor limits the class to the single instance that getInstance creates on first
 * use, and each fetch is independent of the others.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WeatherClient {
    private static WeatherClient instance = null;
    private long lastFetchTime = 0;
    private long cacheDuration = 2 * 60 * 60 * 1000;

    private WeatherClient() {
    }

    public static WeatherClient getInstance() {
        if (instance == null) {
            synchronized (WeatherClient.class) {
                if (instance == null) {
                    instance = new WeatherClient();
                }
            }
        }
        return instance;
    }

    public void fetchByCity(String cityName, WeatherCallback callback) {
        // The city name is URL-encoded, so "New York" goes out as q=New+York. units=metric returns
        // temperatures in Celsius.
        String url = String.format("%sweather?q=%s&units=metric&APPID=%s", "http://api.openweathermap.org/data/2.5/", encode(cityName), "YOUR_OPENWEATHERMAP_APP_ID");
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.sendRequest(url);
    }

    public void fetchByQuery(String queryString, WeatherCallback callback) {
        // The query is inserted as-is, so it must already be encoded key=value pairs, such as the
        // lon=...&lat=... string that WeatherParser stores in location.
        String url = String.format("%sweather?%s&units=metric&APPID=%s", "http://api.openweathermap.org/data/2.5/", queryString, "YOUR_OPENWEATHERMAP_APP_ID");
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.sendRequest(url);
    }

    public void fetchCitySuggestions(String cityName, WeatherCallback callback) {
        String url = String.format("%scommand=%s", "http://search.yahoo.com/sugg/gossip/gossip-gl-location/?appid=weather&output=sd1&p2=pt&", encode(cityName));
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.sendRequest(url);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw value. Java requires UTF-8 support, so this branch does not
            // run in practice.
            return value;
        }
    }

}
