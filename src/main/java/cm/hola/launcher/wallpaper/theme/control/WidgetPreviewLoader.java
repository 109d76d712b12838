/*
 * Builds preview bitmaps on demand: getPreview forms a key from the item's identity and requested
 * size, and on a miss loads a drawable for the item and draws it centred and shrunk to fit into a
 * new bitmap. Entries are never removed, so each one stays for the loader's lifetime.
 */
package cm.hola.launcher.wallpaper.theme.control;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Makes and caches the preview bitmap of a widget (its preview image, else its icon) or of a
 * shortcut activity (its icon), fitted into the requested size.
 */
public class WidgetPreviewLoader {
    private final Context context;
    private final HashMap<String, Bitmap> cache = new HashMap<>();

    public WidgetPreviewLoader(Context context) {
        this.context = context;
    }

    public Bitmap getPreview(Object info, int width, int height) {
        // The size is part of the key, so one widget asked for at 100x80 and at 200x160 gets two
        // entries, such as "pkg/.Cls@100x80".
        String key = keyOf(info) + "@" + width + "x" + height;
        Bitmap b = cache.get(key);
        if (b == null) {
            b = render(loadDrawable(info), width, height);
            cache.put(key, b);
        }
        return b;
    }

    private static String keyOf(Object info) {
        if (info instanceof AppWidgetProviderInfo) {
            return ((AppWidgetProviderInfo) info).provider.flattenToString();
        }
        if (info instanceof ResolveInfo) {
            ResolveInfo ri = (ResolveInfo) info;
            return ri.activityInfo.packageName + "/" + ri.activityInfo.name;
        }
        // Any other object is keyed by its string form, and loadDrawable gives it no drawable, so
        // its preview is a blank bitmap.
        return String.valueOf(info);
    }

    private Drawable loadDrawable(Object info) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        if (info instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo wi = (AppWidgetProviderInfo) info;
            Drawable d = wi.loadPreviewImage(context, density);
            return d != null ? d : wi.loadIcon(context, density);
        }
        if (info instanceof ResolveInfo) {
            PackageManager pm = context.getPackageManager();
            return ((ResolveInfo) info).loadIcon(pm);
        }
        return null;
    }

    private static Bitmap render(Drawable d, int width, int height) {
        // Sides below 1 become 1 because createBitmap rejects zero or negative sizes; the drawable
        // is still centred using the requested width and height.
        Bitmap b = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (d != null) {
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : width;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : height;
            // Scale is capped at 1 so small images are never enlarged: a 400x200 preview in
            // 200x200 gets 0.5, drawn 200x100 at top 50; a 50x50 icon stays 50x50.
            float scale = Math.min(1f, Math.min(width / (float) w, height / (float) h));
            int dw = (int) (w * scale);
            int dh = (int) (h * scale);
            d.setBounds((width - dw) / 2, (height - dh) / 2, (width + dw) / 2, (height + dh) / 2);
            d.draw(new Canvas(b));
        }
        return b;
    }
}
