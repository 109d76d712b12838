/*
 * Sends the com.colo.update.weather broadcast through the launcher, reached via the callback and
 * listener that own it.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

class WeatherUpdateBroadcastRunnable implements Runnable {
	final WeatherDataCallback owner;

	WeatherUpdateBroadcastRunnable(WeatherDataCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction("com.colo.update.weather");
		this.owner.owner.launcher.sendBroadcast(intent);
	}
}
