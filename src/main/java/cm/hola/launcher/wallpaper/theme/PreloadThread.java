/*
 * Background thread that loads the wallpaper for the theme's mode into the shared wallpaper cache,
 * then posts LauncherRedirect to the UI thread, so the launcher opens only after loading returns.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

/**
 * Load images in advance
 */

class PreloadThread extends Thread {
    final GuideApplyClickListener host;
    final ThemeInfo spec;

    PreloadThread(GuideApplyClickListener host, ThemeInfo spec) {
        this.host = host;
        this.spec = spec;
    }

    @Override
    public void run() {
        super.run();
        WallpaperCache.getInstance().loadWallpaper(spec.getMode());
        // Starting and finishing activities belongs on the main thread, hence runOnUiThread.
        host.activity.runOnUiThread(new LauncherRedirect(this));
    }
}
