/*
 * Runnable that passes the shared ThemeConstants weather values to the owner's updateWeather; city
 * fills both the third and fourth arguments.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

class WeatherWidget4RefreshTask implements Runnable {
	final WeatherWidget4 owner;
	WeatherWidget4RefreshTask(WeatherWidget4 owner){this.owner=owner;}
	
	@Override
	public void run() {
		this.owner.updateWeather(ThemeConstants.weatherCode, ThemeConstants.summary, ThemeConstants.city, ThemeConstants.city, ThemeConstants.temperature);
	}

}
