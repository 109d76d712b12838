/*
 * Background task that writes a loaded bitmap to a file, has the media scanner index the file when
 * the save succeeds, and posts the outcome to the UI thread.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.ImageFileUtils;

import java.io.File;

class SaveBitmapRunnable implements Runnable {
    final ImageLoadListener listener;
    final Bitmap bitmap;

    SaveBitmapRunnable(ImageLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = null;
        if ((file = ImageFileUtils.saveBitmap(bitmap)) != null)
            ImageFileUtils.notifyMediaScanner(file.getAbsolutePath(), listener.activity);

        // This is posted even when saving failed; a null file tells SaveSuccessRunnable to stay
        // silent.
        listener.activity.runOnUiThread(new SaveSuccessRunnable(this, file));
    }
}
