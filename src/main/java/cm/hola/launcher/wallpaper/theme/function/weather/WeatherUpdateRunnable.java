/*
 * Carries a parsed WeatherInfo to the weather activity's showWeather when run, so it can be posted
 * to the UI thread.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

class WeatherUpdateRunnable implements Runnable {
    final WeatherUpdateCallback parent;
    final WeatherInfo weather;

    WeatherUpdateRunnable(WeatherUpdateCallback parent, WeatherInfo weather) {
        this.parent = parent;
        this.weather = weather;
    }

    @Override
    public void run() {
        this.parent.owner.activity.showWeather(weather);
    }
}
