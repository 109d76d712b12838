/*
 * Receives the theme switcher's list. On success it replaces the contents of the shared
 * ThemeConstants.themeList with the new themes, keeps the list on the activity, binds a new
 * ThemeGridAdapter to the grid and then calls loadRemoteThemes. On failure it shows a network
 * error and closes the activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.download.ThemeListCallback;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import java.util.List;

class ThemeListLoadCallback implements ThemeListCallback {
	final ThemeSwitcherActivity activity;

	ThemeListLoadCallback(ThemeSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(List<ThemeInfo> themes) {
		if (ThemeConstants.themeList != null) {
			ThemeConstants.themeList.clear();
		}

		ThemeConstants.themeList.addAll(themes);
		activity.themeList = themes;
		// The adapter shares this same list object with the activity.
		activity.themeAdapter = new ThemeGridAdapter(activity, activity, activity.themeList);
		activity.themeGrid.setAdapter(activity.themeAdapter);
		activity.loadRemoteThemes();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
