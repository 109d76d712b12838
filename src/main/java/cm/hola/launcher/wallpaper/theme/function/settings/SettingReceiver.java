/*
 * Listens for the settings action broadcast registered in onCreate and finishes the activity when
 * the launcher_manager_type extra is 0x121; other values, including the default 0 for a missing
 * extra, are ignored.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SettingReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    SettingReceiver(SettingActivity _activity) {
        activity = _activity;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		int type = intent.getIntExtra("launcher_manager_type", 0);
		switch (type) {
		case 0x121: {
			Log.i("aa","0x121");
			System.gc();
			activity.finish();
			System.gc();
			break;
		}
		default:
			break;
		}
	}

}
