/*
 * Renders a view into a new bitmap tinted a translucent blue over its drawn pixels and framed by a
 * transparent border, as a pressed image. One shared instance holds the tint paint and the border
 * width.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import android.view.View;

/**
 * Draws a view into a bitmap with a pressed tint and a transparent margin of padding pixels.
 */
public class BitmapDrawingCache {
    private static BitmapDrawingCache instance;
    public final int padding;
    private final Paint tint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private BitmapDrawingCache(Context context) {
        // Two density-independent pixels, rounded: at density 1.5 the border is 3 px, so a 100x40
        // view gives a 106x46 bitmap.
        padding = Math.round(2 * context.getResources().getDisplayMetrics().density);
        // SRC_ATOP puts the colour only where the view drew something, leaving transparent pixels
        // clear.
        tint.setColorFilter(new PorterDuffColorFilter(0x6633B5E5, PorterDuff.Mode.SRC_ATOP));
    }

    public static synchronized BitmapDrawingCache getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new BitmapDrawingCache(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap createPressedBitmap(View view) {
        // Bitmap.createBitmap rejects zero sizes, so a view not yet laid out yields a 1x1 image.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap plain = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(plain);
        // Undoes the view's scroll so its visible content lands at the bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        Bitmap result = Bitmap.createBitmap(w + padding * 2, h + padding * 2, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(plain, padding, padding, tint);
        plain.recycle();
        return result;
    }
}
