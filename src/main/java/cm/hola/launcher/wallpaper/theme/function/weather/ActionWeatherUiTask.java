/*
 * Runnable that ActionWeatherListener posts through runOnUiThread, so that showWeather updates the
 * activity's views on the main thread with the parsed WeatherInfo.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

class ActionWeatherUiTask implements Runnable {

    final ActionWeatherListener parent;
    final WeatherInfo weather;

    ActionWeatherUiTask(ActionWeatherListener parent, WeatherInfo weather) {
        this.parent = parent;
        this.weather = weather;
    }

    public void run() {
        parent.parent.activity.showWeather(weather);
    }
}
