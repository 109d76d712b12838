/*
 * Turns activity icons into square bitmaps of the platform app icon size and caches them by
 * component. Intents without a component, or whose activity cannot be found, get one lazily made
 * default icon. Every public method synchronizes on the cache. flush drops the per-component
 * bitmaps but keeps the default.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;

import java.util.HashMap;

/**
 * App icons as bitmaps of the launcher icon size, kept per component.
 */
public class IconCache {
    private final Context context;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
    }

    private Bitmap toBitmap(Drawable drawable) {
        // Each bitmap is size by size from android.R.dimen.app_icon_size, and the drawable is
        // stretched to those bounds.
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The user argument is not used, so one default icon serves every user.
     */
    public synchronized Bitmap getDefaultIcon(AppInfoList user) {
        if (defaultIcon == null) {
            defaultIcon = toBitmap(context.getPackageManager().getDefaultActivityIcon());
        }
        return defaultIcon;
    }

    /** The icon of the intent's activity, or the default icon. */
    public synchronized Bitmap getIcon(Intent intent, AppInfoList user) {
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null) {
            return getDefaultIcon(user);
        }
        Bitmap icon = icons.get(component);
        if (icon == null) {
            try {
                icon = toBitmap(context.getPackageManager().getActivityIcon(component));
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup is not cached, so the next call for the component asks the
                // package manager again.
                return getDefaultIcon(user);
            }
            icons.put(component, icon);
        }
        return icon;
    }

    public synchronized void flush() {
        icons.clear();
    }
}
