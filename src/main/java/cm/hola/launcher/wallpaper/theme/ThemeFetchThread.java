/*
 * Parses the default theme pack on a background thread, stores its theme in the WallpaperCache
 * singleton, and then posts a LauncherRestarter to the activity's UI thread.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.bitmap.LoadResult;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemePackParser;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;

class ThemeFetchThread extends Thread {
	final GuideThemeActivity activity;

	ThemeFetchThread(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		ThemePackParser loader = new ThemePackParser();
		try {
			LoadResult result = loader.loadDefaultPack();
			WallpaperCache.getInstance().setTheme(result.getTheme());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when parsing throws, because the exception is only printed.
		activity.runOnUiThread(new LauncherRestarter(this));
	}
}
