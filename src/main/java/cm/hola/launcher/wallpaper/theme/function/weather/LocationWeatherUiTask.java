/*
 * Runnable that LocationWeatherListener posts through runOnUiThread, so that showWeather updates
 * the activity's views on the main thread with the parsed WeatherInfo.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

class LocationWeatherUiTask implements Runnable {
    final LocationWeatherListener parent;
    final WeatherInfo weather;

    LocationWeatherUiTask(LocationWeatherListener parent, WeatherInfo weather) {
        this.parent = parent;
        this.weather = weather;
    }

    public void run() {
        parent.parent.activity.showWeather(weather);
    }
}
