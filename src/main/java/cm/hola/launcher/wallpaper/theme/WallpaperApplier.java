/*
 * Runnable that sets the device wallpaper from a theme pack item. It decodes the item's image file
 * sampled to the screen size, scales it to the screen and hands it to WallpaperManager, then
 * recycles the bitmaps. Running out of memory is handled step by step: the decode is retried once,
 * and if scaling fails the unscaled bitmap is used. A null item does nothing.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.BitmapDecoder;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.io.IOException;

final class WallpaperApplier
implements Runnable {
    final Context context;
    final PackThemeItem item;

    WallpaperApplier(PackThemeItem packThemeItem, Context context) {
        this.item = packThemeItem;
        this.context = context;
    }

    @Override
    public void run() {
        if (this.item != null) {
            Bitmap bitmap;
            String path = ThemeFileUtils.getFilePath(this.item.getDirectory(), this.item.getFileName());
            int width = DisplayUtils.getScreenWidth(this.context);
            int height = DisplayUtils.getScreenHeight(this.context);
            Bitmap wallpaper = null;
            try {
                bitmap = wallpaper = BitmapDecoder.decodeSampled(path, width, height);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                bitmap = wallpaper;
                outOfMemoryError.printStackTrace();
                // After an OutOfMemoryError, a garbage collection is requested and the decode is
                // retried once; if the retry also fails, bitmap stays null and no wallpaper is
                // set.
                System.gc();
                try {
                    bitmap = BitmapDecoder.decodeSampled(path, width, height);
                }
                catch (OutOfMemoryError retryError) {
                    bitmap = wallpaper;
                    outOfMemoryError.printStackTrace();
                }
            }
            if (bitmap != null) {
                wallpaper = null;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.context);
                // The desired dimensions are the screen size, the same size the bitmap is scaled
                // to below.
                wallpaperManager.suggestDesiredDimensions(width, height);
                try {
                    wallpaper = ThemeFileUtils.scaleBitmap(bitmap, width, height);
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                    // If scaling runs out of memory, the decoded bitmap is set as the wallpaper
                    // unscaled.
                    wallpaper = bitmap;
                }
                try {
                    wallpaperManager.setBitmap(wallpaper);
                }
                catch (IOException ioException) {
                    // A failed setBitmap is only logged; the bitmaps are still recycled below.
                    ioException.printStackTrace();
                }
                finally {
                    // Both bitmaps are recycled after setBitmap, whether it succeeded or not. When
                    // scaling failed, wallpaper and bitmap are the same object, and the isRecycled
                    // check prevents recycling it twice.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (wallpaper != null && !wallpaper.isRecycled()) {
                        wallpaper.recycle();
                    }
                }
            }
        }
    }
}
