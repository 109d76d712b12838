/*
 * Static helpers over three shared-preference files: a lock-screen counter in "battery", boolean
 * setting flags in "battery_setting", and the lock-screen visibility flag in the theme's
 * preferences file. Writes use commit, which finishes before the call returns.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.Context;
import android.content.SharedPreferences;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;

public class LockScreenPrefs {
	private static final String PREF_ENABLE_LOCKSCREEN_COUNT = "enableLockscreenCount";

	public static int getLockScreenCount(Context context){
		return context.getSharedPreferences("battery", Context.MODE_PRIVATE)
				.getInt(PREF_ENABLE_LOCKSCREEN_COUNT, 0);
	}

	public static void setLockScreenCount(Context context, int count){
		SharedPreferences sharedPreferences = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREF_ENABLE_LOCKSCREEN_COUNT, count);
		editor.commit();
	}


	/**
	 * Unset flags default to true, except tempUnit and userStatesReport, which default to false.
	 * The file is opened in multi-process mode so values written by another process can be read.
	 */
	public static boolean getSettingFlag(Context context, String flagName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("battery_setting", Context.MODE_MULTI_PROCESS);
		if("tempUnit".equals(flagName)) {
			return sharedPreferences.getBoolean(flagName, false);
		} else if ("userStatesReport".equals(flagName)) {
			return sharedPreferences.getBoolean(flagName, false);
		}
		return sharedPreferences.getBoolean(flagName, true);
	}

	public static boolean isLockScreenShown(Context context){
		SharedPreferences preference = context.getSharedPreferences(ThemeModel.getPrefsName(), Context.MODE_MULTI_PROCESS);
		// Returns false when the key has never been written.
		return preference.getBoolean("is_show_locksceen", false);
	}

	public static void setSettingFlag(Context context, String flagName, boolean flagValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("battery_setting", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor  = sharedPreferences.edit();
		editor.putBoolean(flagName, flagValue);
		editor.commit();
	}
}
