/*
 * Sets the given bitmap as the system wallpaper through WallpaperManager and prints any
 * IOException. It then recycles the bitmap whether or not setting succeeded, so the bitmap can't
 * be drawn afterwards. A null bitmap does nothing.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

class WallpaperSetTask implements Runnable {
	final WallPaperPicker picker;
	final Bitmap bitmap;
	WallpaperSetTask(WallPaperPicker picker,Bitmap bitmap){this.picker=picker;this.bitmap=bitmap;}
	
	@Override
	public void run() {
		if(bitmap!=null){
			WallpaperManager wallpaperManager=WallpaperManager.getInstance(this.picker.getApplicationContext());
			try {
				wallpaperManager.setBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(bitmap!=null&&!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
	}

}
