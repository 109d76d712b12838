/*
 * BitmapDrawable that recycles its bitmap once its cache references drop to zero. setCached(true)
 * adds a reference and marks the drawable as cached; setCached(false) removes one, and every call
 * then checks whether the bitmap can be recycled. Example: two true calls followed by two false
 * calls recycle the bitmap on the second false call.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.AppFlags;

public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int cacheRefs = 0;
    private int displayRefs = 0;
    private boolean cached;

    public void setCached(boolean cached) {
        synchronized (this) {
            if (cached) {
                this.cacheRefs += 1;
                this.cached = true;
            } else {
                this.cacheRefs -= 1;
            }
        }
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        // Drawables that were never cached and bitmaps that are missing or already recycled are
        // skipped, so repeated calls recycle at most once.
        if (this.displayRefs <= 0 && this.cacheRefs <= 0 && this.cached && hasBitmap()) {
            if (AppFlags.enabled) {
                Log.d("InBitmapDrawable", "No longer being used or cached so recycling. " + toString());
            }
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasBitmap() {
        boolean usable;
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            usable = false;
        } else {
            usable = true;
        }
        return usable;
    }
}
