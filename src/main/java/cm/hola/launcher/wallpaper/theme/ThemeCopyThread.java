/*
 * Loads the chosen theme's wallpaper off the UI thread for a pack already on disk, then posts
 * SendResultRunnable to the activity's UI thread.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

class ThemeCopyThread extends Thread {
	final ThemeDownloadClickListener outer;
	final ThemeInfo theme;

	ThemeCopyThread(ThemeDownloadClickListener outer, ThemeInfo theme) {
		this.outer = outer;
		this.theme = theme;
	}

	@Override
	public void run() {
		super.run();
		WallpaperCache.getInstance().loadWallpaper(theme.getMode());
		outer.activity.runOnUiThread(new SendResultRunnable(this));
	}
}
