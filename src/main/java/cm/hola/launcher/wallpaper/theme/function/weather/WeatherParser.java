/*
 * Turns a current-weather JSON reply into a WeatherInfo. It reads the icon and description of the
 * first "weather" entry, temperatures and humidity from "main", wind from "wind", and the city
 * name and a lon/lat query string from the top level. The result is null for null input, for input
 * without a "weather" key, or for any JSON type error outside the first-entry block. Missing
 * numeric keys inside "main" or "wind" become 0.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {
    public static WeatherInfo parseWeather(JSONObject json) {
        WeatherInfo weather = null;

        if (json != null) {

            weather = new WeatherInfo();

            if (json != null && json.has("weather")) {
                try {
                    JSONArray jsements = json.getJSONArray("weather");
                    // Only the first condition entry is read. An error here is logged and leaves
                    // icon and summary unset, while the rest still parses.
                    if (jsements != null && jsements.length() > 0) {
                        // we just use the first
                        JSONObject jsement = null;
                        try {
                            jsement = jsements.getJSONObject(0);
                            weather.iconCode = jsement.getString("icon");
                            // optString with a null fallback lets summary be null when description
                            // is absent, whereas a missing icon throws.
                            weather.summary = jsement.optString("description", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (json.has("main")) {
                        JSONObject jsement = json.getJSONObject("main");
                        if (jsement.has("temp")) {
                            // Math.round on a double gives a long, so 21.6 becomes 22 and -0.5
                            // becomes 0.
                            weather.temperature = Math.round(jsement.getDouble("temp"));
                        } else {
                            weather.temperature = 0;
                        }
                        if (jsement.has("humidity")) {
                            weather.humidity = (float) jsement.getDouble("humidity");
                        } else {
                            weather.humidity = 0;
                        }
                        if (jsement.has("temp_min")) {
                            weather.tempMin = Math.round(jsement.getDouble("temp_min"));
                        } else {
                            weather.tempMin = 0;
                        }
                        if (jsement.has("temp_max")) {
                            weather.tempMax = Math.round(jsement.getDouble("temp_max"));
                        } else {
                            weather.tempMax = 0;
                        }
                    }

                    if (json.has("wind")) {
                        JSONObject jsement = json.getJSONObject("wind");
                        if (jsement.has("speed")) {
                            weather.windSpeed = (float) jsement.getDouble("speed");
                        } else {
                            weather.windSpeed = 0;
                        }
                        if (jsement.has("deg")) {
                            weather.windDegrees = (float) jsement.getDouble("deg");
                        } else {
                            weather.windDegrees = 0;
                        }
                    }
                    if (json.has("name")) {
                        weather.cityName = json.getString("name");
                    }

                    if (json.has("coord")) {
                        JSONObject jsement = json.getJSONObject("coord");
                        // Stored as a ready query string, for example lon=2.35&lat=48.85, which
                        // WeatherClient.fetchByQuery can send back unchanged. A missing lon or lat
                        // throws, and the whole result becomes null.
                        weather.location = "lon=" + jsement.getDouble("lon") + "&lat=" + jsement.getDouble("lat");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    weather = null;
                }
            } else {
                weather = null;
            }
        }


        return weather;
    }


}
