/*
 * Receives the guide screen's theme list. On success it marks the list as loaded, stores it, feeds
 * the pager at most six themes, sizes the indicator and builds the pager. On failure it clears the
 * flag, shows a network error and goes to the launcher.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.download.ThemeListCallback;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import java.util.List;

class GuideThemeLoadCallback implements ThemeListCallback {
	final GuideThemeActivity activity;

	GuideThemeLoadCallback(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(List<ThemeInfo> themes) {
		activity.isDownloading = true;
		activity.themes = themes;
		// With 10 themes only indices 0 to 5 are added; with 4, all four are.
		for (int i = 0; i < activity.themes.size() && i < 6; i++) {
			ThemeInfo theme = (ThemeInfo) activity.themes.get(i);
			// Each theme needs at least one screenshot, or index 0 throws.
			activity.themePaths.add(theme.getScreenshots()[0]);
			this.activity.pendingThemes.add(theme);
		}

		activity.indicatorView.setNum(activity.themePaths.size());
		activity.setupPager();
		activity.fragmentLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFailure() {
		activity.isDownloading = false;
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.goToLauncher();
	}
}
