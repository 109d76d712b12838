/*
 * Toggles the stored lock-screen flag from the value captured when the lock row was built, then
 * rebuilds that row and pushes the list to the adapter.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.util.Log;

class LockStateCallback implements SettingCallback {
    final SettingActivity activity;
    final boolean lockEnabled;

    LockStateCallback(SettingActivity _activity, boolean _lockEnabled) {
        activity = _activity;
		lockEnabled = _lockEnabled;
    }

    @Override
    public void onClick(Object data) {
		// lockEnabled is fixed at construction, so a tap stores its negation; built with true, it
		// writes false.
		if(lockEnabled) {
			activity.prefs.edit().putBoolean("is_show_locksceen", false).apply();
		}else {
			activity.prefs.edit().putBoolean("is_show_locksceen", true).apply();
		}
		Log.d(SettingActivity.TAG, "onClick: the isSetLock is =" + lockEnabled);
		activity.refreshLockItem();
		activity.adapter.setItems(activity.items);
	}
}
