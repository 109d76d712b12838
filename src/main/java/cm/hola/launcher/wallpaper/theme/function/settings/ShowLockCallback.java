/*
 * Toggles the stored lock-screen flag from the value captured when refreshLockItem built the row,
 * then rebuilds the row and pushes the list to the adapter.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.util.Log;

class ShowLockCallback implements SettingCallback {
    final SettingActivity activity;
    final boolean lockEnabled;

    ShowLockCallback(SettingActivity _activity, boolean _lockEnabled) {
        activity = _activity;
        lockEnabled = _lockEnabled;
    }

    @Override
    public void onClick(Object data) {
        // The captured value is stored negated; a callback built with false writes true, and the
        // rebuilt row then carries a callback holding true.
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
