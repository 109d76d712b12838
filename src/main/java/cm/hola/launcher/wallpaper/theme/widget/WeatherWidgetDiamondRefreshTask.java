/*
 * Runnable that redraws the owner from the shared ThemeConstants values, passing weather code,
 * temperature, maximum, minimum and city to updateWeatherDisplay in that order.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class WeatherWidgetDiamondRefreshTask implements Runnable {
	final WeatherWidgetDiamond owner;
	WeatherWidgetDiamondRefreshTask(WeatherWidgetDiamond owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateWeatherDisplay(ThemeConstants.weatherCode, ThemeConstants.temperature, ThemeConstants.temperatureMax, ThemeConstants.temperatureMin, ThemeConstants.city);
	}

}
