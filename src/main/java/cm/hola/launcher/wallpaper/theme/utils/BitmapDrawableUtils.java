/*
 * Helpers for launcher icons and touch geometry: loading another package's drawable by name,
 * rendering or scaling it to the system app icon size, wrapping a bitmap in a HighlightDrawable,
 * and testing hit points and layer support for views. The icon methods share iconSize, so each
 * icon they build is a square of android.R.dimen.app_icon_size.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.IconCache;
import cm.hola.launcher.wallpaper.theme.view.HighlightDrawable;

public class BitmapDrawableUtils {
    /** The named drawable of another package, as an icon bitmap, or null. */
    public static Bitmap getIconFromResource(String packageName, String resourceName, IconCache iconCache, Context context) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            // getIdentifier returns 0 when the package has no drawable of that name.
            int id = res.getIdentifier(resourceName, "drawable", packageName);
            if (id == 0) {
                return null;
            }
            return createIconBitmap(res.getDrawable(id), context);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** Scales the bitmap to the launcher icon size. */
    public static Bitmap createIconBitmap(Bitmap bitmap, Context context) {
        int size = iconSize(context);
        // A bitmap already at icon size is returned itself rather than copied.
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    static Bitmap createIconBitmap(Drawable drawable, Context context) {
        int size = iconSize(context);
        // The drawable is stretched to fill the square, so a non-square icon loses its aspect
        // ratio.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int iconSize(Context context) {
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public static HighlightDrawable createIconDrawable(Bitmap bitmap, Context context) {
        return new HighlightDrawable(bitmap, context);
    }

    /** Whether the point, in the view's coordinates, lies within the view grown by slop. */
    public static boolean pointInView(View view, float x, float y, float slop) {
        // With slop 10 and a view 100 wide, x from -10 up to but not including 110 counts as
        // inside.
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }

    public static boolean canBuildLayers() {
        // True from Jelly Bean, API 16, onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** A layer can be built only for a view in a window. */
    public static boolean canBuildLayer(View view) {
        return view.getWindowToken() != null;
    }
}
