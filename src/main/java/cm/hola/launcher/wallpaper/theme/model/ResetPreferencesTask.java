/*
 * Runs setup once per theme, recorded in the private "hellolauncher_reset" preferences. The first
 * time a theme id is seen, it adds ad items and a gift item, and stores a flag for each so later
 * runs skip that step.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.Context;
import android.content.SharedPreferences;

class ResetPreferencesTask implements Runnable {
    final LauncherModel owner;
    final Context context;
    ResetPreferencesTask(LauncherModel context, Context app) {
    	this.owner= context;
        this.context = app;
    }

    @Override
    public void run() {
        SharedPreferences mPrefs = context.getSharedPreferences("hellolauncher_reset",Context.MODE_PRIVATE);
        String themeId = owner.getThemeId();
        // With no theme id, nothing is added and no flag is written.
        if(null != themeId) {
            if (!mPrefs.getBoolean(themeId, false)) {
                owner.addAdItems(context);
                mPrefs.edit().putBoolean(themeId, true).apply();
            }
            // Tracked under a separate key, so the gift step can run even when the ad step already
            // ran.
            if (!mPrefs.getBoolean(themeId+"_gif", false)) {
                owner.addGiftItem(context);
                mPrefs.edit().putBoolean(themeId+"_gif", true).apply();
            }
        }
    }
}
