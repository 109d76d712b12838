package com.duapps.ad.base;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the DU ad SDK (not served): no network. Also makes the plain placeholder image
 * that the stand-in ads point to.
 */
public class DuAdNetwork {
    public static void init(Context context, String configJson) {
    }

    /** A file URL of a solid placeholder image in the app's cache folder. */
    public static String placeholderImage(Context context) {
        File file = new File(context.getCacheDir(), "du_ad_placeholder.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(191, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF4CAF50);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return "file://" + file.getAbsolutePath();
    }
}
