/*
 * Applies the theme selected in ThemeDetailActivity by one of several paths. A theme that is
 * already current finishes with result 2. Mode 1009 is unpacked from bundled assets on
 * ThemePackUnzipThread, and a pack already on disk is loaded on ThemeCopyThread. Otherwise the
 * theme is downloaded when the network is up; with no network an error toast shows and the
 * activity closes.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import java.io.File;

class ThemeDownloadClickListener implements android.view.View.OnClickListener {
	final ThemeDetailActivity activity;

	ThemeDownloadClickListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// An empty list or an already downloaded theme makes the click do nothing.
		if (activity.themeList.size() == 0)
			return;
		ThemeInfo themeInfo = (ThemeInfo) activity.themeList.get(activity.selectedIndex);
		if (themeInfo.isDownloaded())
			return;
		// The button is disabled and the progress shown before any branch, so a second click
		// cannot start another load while one runs.
		activity.applyButton.setEnabled(false);
		activity.applyButton.setBackground(null);
		activity.downloadProgress.setVisibility(View.VISIBLE);
		activity.fragmentLayout.setVisibility(View.VISIBLE);
		String str = WallpaperCache.getInstance().getThemeName();
		// The selected theme is already the current one
		if (themeInfo.getMode().equals(str)) {
			activity.setResult(2);
			activity.finish();
			return;
		}
		if (themeInfo.getMode().equals("1009")) {
			new ThemePackUnzipThread(this, themeInfo).start();
			return;
		}
		File file = new File(ThemeFileUtils.getPackDir(themeInfo.getMode()));
		if (file.exists()) {
			new ThemeCopyThread(this, themeInfo).start();
			return;
		}
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.downloadTheme(themeInfo);
			return;
		}

		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
