package cm.hola.launcher.wallpaper.theme.function.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded wallpapers to the shared Pictures folder.
 */
public class ImageFileUtils {

    /**
     * Writes the bitmap as a JPEG to Pictures/Wallpapers. Returns the file, or null when it could
     * not be written.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
        File file = new File(dir, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }

    /**
     * Asks the media scanner to add the file, so it shows in the gallery.
     */
    public static void notifyMediaScanner(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }
}
