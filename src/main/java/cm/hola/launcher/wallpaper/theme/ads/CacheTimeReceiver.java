/*
 * Broadcast receiver that limits how often ad config is refreshed: on each broadcast it reads an
 * interval from shared preferences and calls the manager's fetchAdConfig only when that much time
 * has passed since the manager's lastLoadTime.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class CacheTimeReceiver extends BroadcastReceiver {

	final NativeAdManager adManager;
	
	private SharedPreferences prefs;
	private boolean initialized = false;

	public CacheTimeReceiver(NativeAdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Preferences are opened on the first broadcast, since the constructor has no Context.
		if (!initialized) {
			initPrefs(context);
		}
		refreshIfDue();
	}

	private void initPrefs(Context context) {
		prefs = context.getSharedPreferences("sharePreferences_cachetime", Context.MODE_PRIVATE);
		initialized = true;
	}

	private void refreshIfDue() {
		// Default interval is 2 h, that is 7,200,000 ms, when no value is stored.
		final long updatetime = prefs.getLong("update_time_from_service", 2 * 60 * 60 * 1000);
		final long currentTime = System.currentTimeMillis();
		// Example: last load at t and a broadcast at t plus 3 h with the default gives 10,800,000
		// > 7,200,000, so config is fetched and lastLoadTime moves to now.
		if (currentTime - adManager.lastLoadTime > updatetime) {
			adManager.fetchAdConfig();
			adManager.lastLoadTime = currentTime;
		}
	}
}
