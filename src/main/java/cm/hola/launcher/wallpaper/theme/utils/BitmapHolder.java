/*
 * A mutable slot for one bitmap, so code can hand a bitmap back through a shared object.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
