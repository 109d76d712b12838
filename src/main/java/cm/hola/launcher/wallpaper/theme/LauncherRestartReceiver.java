/*
 * Listens for a broadcast whose launcher_manager_type extra is 289. It then starts Launcher from
 * the LauncherManager it was built with, requesting garbage collection before and after.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LauncherRestartReceiver extends BroadcastReceiver {
	final LauncherManager launcherManager;

	LauncherRestartReceiver(LauncherManager launcherManager) {
		this.launcherManager = launcherManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras() is used directly, so the broadcast must carry extras; a missing key reads as
		// 0, which matches no case and does nothing.
		switch (intent.getExtras().getInt("launcher_manager_type", 0)) {
		case 289:
			System.gc();
			Log.i("bbb", "0x121");
			Intent intent1 = new Intent(launcherManager, Launcher.class);
			launcherManager.startActivity(intent1);
			System.gc();
			break;
		}
	}
}
