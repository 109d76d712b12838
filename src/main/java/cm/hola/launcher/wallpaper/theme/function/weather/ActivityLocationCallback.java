/*
 * Receives the IP lookup result from IpLocationThread and starts a weather fetch. A found city
 * goes to LocationWeatherListener; a failure falls back to a fixed city through
 * ActionWeatherListener, but only while ThemeConstants holds no weather yet.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class ActivityLocationCallback implements LocationCallback {
    final WeatherDetailActivity activity;

    ActivityLocationCallback(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityFound(String city) {
        activity.weatherApi.fetchByCity(city, new LocationWeatherListener(this));
    }

    @Override
    public void onFailure() {
        if (ThemeConstants.weatherInfo == null) {
            activity.weatherApi.fetchByCity("NewYork", new ActionWeatherListener(this));
        }

    }
}
