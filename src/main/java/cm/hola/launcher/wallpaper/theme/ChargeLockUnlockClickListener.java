/*
 * On click, records in preferences that the lock screen is on, starts the lock-screen activity,
 * finishes the charge-lock activity and logs a USER_OPEN_CHARGE_LOCK event.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.locksceen.LockScreenActivity;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

class ChargeLockUnlockClickListener implements View.OnClickListener {
		final ChargeLockActivity activity;

		ChargeLockUnlockClickListener(ChargeLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Saves the lock-screen flag before starting it.
			activity.preferences.edit().putBoolean("is_show_locksceen", true).apply();
			Intent intent = new Intent(activity, LockScreenActivity.class);
			// NEW_TASK lets the lock screen start in its own task, apart from the activity that is
			// finishing.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
			DisplayUtils.logEvent("USER_OPEN_CHARGE_LOCK");
		}
	}
