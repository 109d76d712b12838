/*
 * Runnable that starts a weather fetch for a fixed city name only when ThemeConstants holds no
 * weather yet and the network is available; WeatherResponseHandler handles the reply.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherClient;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class WeatherRefreshTask implements Runnable
{
    final Launcher launcher;

    WeatherRefreshTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void run()
    {
        if (ThemeConstants.weatherInfo == null && NetworkUtils.isNetworkAvailable(launcher))
            WeatherClient.getInstance().fetchByCity("NewYork", new WeatherResponseHandler(this));
    }
}
