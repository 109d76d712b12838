/*
 * Prepares the bundled theme pack 1009 off the UI thread. If its config file is absent, the zip is
 * copied from assets, looked up in the theme root dir, unpacked into that same folder and deleted.
 * It then loads the theme's wallpaper and posts ThemeResultRunnable to the UI thread.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import java.io.File;

class ThemePackUnzipThread extends Thread {
	final ThemeDownloadClickListener outer;
	final ThemeInfo theme;

	ThemePackUnzipThread(ThemeDownloadClickListener outer, ThemeInfo theme) {
		this.outer = outer;
		this.theme = theme;
	}

	@Override
	public void run() {
		super.run();
		File file = new File(ThemeFileUtils.getCurrentConfigPath("1009"));
		// Unpack the bundled theme pack on first use
		if (!file.exists()) {
			ThemeFileUtils.copyAssetsDir("themepack_1009.zip");
			String s = ThemeFileUtils.getThemeRootDir();
			File file1 = new File(s, "themepack_1009.zip");
			ThemeFileUtils.unzipFile(file1, file1.getParentFile());
			// The zip is removed after unpacking; the next run checks the unpacked config file,
			// not the zip.
			file1.delete();
		}
		WallpaperCache.getInstance().loadWallpaper(theme.getMode());
		outer.activity.runOnUiThread(new ThemeResultRunnable(this));
	}
}
