/*
 * Represents a stored shortcut with its launch intent, icon and install state. onAddToDatabase
 * extends the row the base class fills, and toAppInfo builds an app-list entry back from the
 * shortcut.
 */
package cm.hola.launcher.wallpaper.theme.model.info;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.model.IconCache;

/**
 * A shortcut on the desktop, the dock or in a folder.
 */
public class AppInfo2 extends ItemInfo {
    public Intent intent;
    public boolean customIcon;
    public boolean usingFallbackIcon;
    public Intent.ShortcutIconResource iconResource;
    public CharSequence contentDescription;
    public int highlightFlags;
    public int[] dropPosition;
    /** Install state flags; 4: the install progress is known. */
    public int status;
    public int installProgress;
    private Bitmap icon;

    public AppInfo2() {
        itemType = 3;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        // toUri(0) stores the intent as a string that can be parsed back. A shortcut with no
        // intent gets a null column.
        values.put("intent", intent == null ? null : intent.toUri(0));
        // When the item has no component of its own, the intent's target fills the component
        // column that the base class left empty.
        if (componentName == null && getTargetComponent() != null) {
            values.put("component", getTargetComponent().flattenToString());
        }
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    /** The icon, or the cache's default icon when there is none. */
    public Bitmap getIcon(IconCache iconCache) {
        // The fallback icon is kept in the field, so later getIcon() calls return it too.
        // usingFallbackIcon is set here, and setIcon does not reset it.
        if (icon == null) {
            icon = iconCache.getDefaultIcon(user);
            usingFallbackIcon = true;
        }
        return icon;
    }

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }

    public boolean isPreloading() {
        // Any nonzero status counts as preloading.
        return status != 0;
    }

    public boolean hasStatus(int flag) {
        // Returns true when any bit of flag is set in status; for example, status 5 with flag 4
        // gives true.
        return (status & flag) != 0;
    }

    public int getInstallProgress() {
        return installProgress;
    }

    public AppInfo toAppInfo(Context context) {
        AppInfo info = new AppInfo();
        info.intent = intent;
        // The component is taken from the intent's target, not from componentName.
        info.componentName = getTargetComponent();
        info.title = title;
        info.contentDescription = contentDescription;
        info.user = user;
        info.iconBitmap = icon;
        return info;
    }
}
