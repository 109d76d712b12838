/*
 * Clears the current wallpaper and sets the stored bitmap as the new one. A null bitmap does
 * nothing.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

class SetWallpaperRunnable implements Runnable {
	final Launcher launcher;
	final Bitmap wallpaperBitmap;

	SetWallpaperRunnable(Launcher launcher, Bitmap wallpaperBitmap) {
		super();
		this.launcher = launcher;
		this.wallpaperBitmap = wallpaperBitmap;
	}

	@Override
	public void run() {
		if(this.wallpaperBitmap!=null) {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.launcher);
			try {
				wallpaperManager.clear();
				wallpaperManager.setBitmap(this.wallpaperBitmap);
			} catch(IOException e) {
				e.printStackTrace();
			}finally {
				// Recycling in finally happens whether or not setting succeeded, so the bitmap is
				// unusable after run.
				if(this.wallpaperBitmap!=null && !this.wallpaperBitmap.isRecycled()) {
					this.wallpaperBitmap.recycle();
				}
			}
		}
	}
}
