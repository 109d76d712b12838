/*
 * Uses the same reference-counted recycling as RecyclingBitmapDrawable, without the debug logging.
 * setCached(true) adds a cache reference and marks the drawable cached, setCached(false) drops
 * one, and after each change the bitmap is recycled if no references remain.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class SimpleRecyclingDrawable extends BitmapDrawable {
    private int cacheRefs = 0;
    private int displayRefs = 0;
    private boolean cached;

    public SimpleRecyclingDrawable() {
    }

    public void setCached(boolean cached) {
        synchronized (this) {
            if (cached) {
                this.cacheRefs += 1;
                this.cached = true;
            } else {
                this.cacheRefs -= 1;
            }
        }
        // This call sits outside the synchronized block; recycleIfUnused takes the same lock
        // itself.
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        if (this.displayRefs <= 0 && this.cacheRefs <= 0 && this.cached && hasBitmap()) {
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
