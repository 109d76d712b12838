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
                    if (jsements != null && jsements.length() > 0) {
                        // we just use the first
                        JSONObject jsement = null;
                        try {
                            jsement = jsements.getJSONObject(0);
                            weather.icon = jsement.getString("icon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (json.has("main")) {
                        JSONObject jsement = json.getJSONObject("main");
                        if (jsement.has("temp")) {
                            weather.temp = (float) jsement.getDouble("temp") + 0.5f;
                        } else {
                            weather.temp = 0;
                        }
                        if (jsement.has("humidity")) {
                            weather.humidity = (float) jsement.getDouble("humidity");
                        } else {
                            weather.humidity = 0;
                        }
                        if (jsement.has("temp_min")) {
                            weather.tempMin = (float) jsement.getDouble("temp_min") + 0.5f;
                        } else {
                            weather.tempMin = 0;
                        }
                        if (jsement.has("temp_max")) {
                            weather.tempMax = (float) jsement.getDouble("temp_max") + 0.5f;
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
                            weather.windDeg = (float) jsement.getDouble("deg");
                        } else {
                            weather.windDeg = 0;
                        }
                    }
                    if (json.has("name")) {
                        weather.name = json.getString("name");
                    }

                    if (json.has("coord")) {
                        JSONObject jsement = json.getJSONObject("coord");
                        weather.coords = "lon=" + jsement.getDouble("lon") + "&lat" + jsement.getDouble("lat");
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
