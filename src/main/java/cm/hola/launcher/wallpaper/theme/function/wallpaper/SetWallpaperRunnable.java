/*
 * Decodes an image file downsampled to the screen size and installs it as the system wallpaper
 * through WallpaperManager. It then posts SuccessToastRunnable or ApplyFailureRunnable with
 * runOnUiThread, because both of them touch views.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.BitmapDecoder;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.io.File;
import java.io.IOException;

class SetWallpaperRunnable implements Runnable {
    final WallpaperImageShowActivity activity;
    final File imageFile;

    SetWallpaperRunnable(WallpaperImageShowActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;

        int maxWidth = DisplayUtils.getScreenWidth(activity);
        int maxHeight = DisplayUtils.getScreenHeight(activity);
        // Decoding is retried once after an OutOfMemoryError and a garbage-collection request; a
        // second OutOfMemoryError is swallowed and leaves bitmap null.
        try {
            bitmap = BitmapDecoder.decodeSampled(imageFile.getAbsolutePath(), maxWidth, maxHeight);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            System.gc();
            try {
                bitmap = BitmapDecoder.decodeSampled(imageFile.getAbsolutePath(), maxWidth, maxHeight);
            } catch (OutOfMemoryError ex) {
            }

        }
        // A null bitmap ends the run here with the failure callback on the UI thread.
        if (bitmap != null) {
            WallpaperManager wpm = WallpaperManager.getInstance(activity);
            try {
                wpm.setBitmap(bitmap);
                activity.runOnUiThread(new SuccessToastRunnable(this));
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from setBitmap takes the same failure path as a failed decode.
                activity.runOnUiThread(new ApplyFailureRunnable(this));
            } finally {
                // The bitmap is recycled after setBitmap whether it succeeded or threw, which
                // frees its pixel memory because nothing here uses it afterwards.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            activity.runOnUiThread(new ApplyFailureRunnable(this));
        }
    }
}
