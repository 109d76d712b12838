/*
 * Writes one item's values to its provider row, then updates the model's maps for the item under
 * the given id, passing the captured stack trace along.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/**
 * Writes an item's changed values, then brings the model's maps in line.
 */
class DbUpdateTask implements Runnable {
    final ContentResolver resolver;
    final Uri uri;
    final ContentValues values;
    final ItemInfo item;
    final long id;
    final StackTraceElement[] stackTrace;

    DbUpdateTask(ContentResolver resolver, Uri uri, ContentValues values, ItemInfo item, long id,
                 StackTraceElement[] stackTrace) {
        this.resolver = resolver;
        this.uri = uri;
        this.values = values;
        this.item = item;
        this.id = id;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        // The maps are updated once the write returns, whatever row count it reports, since that
        // count is not checked.
        resolver.update(uri, values, null, null);
        LauncherModel.updateBgItemMaps(item, id, stackTrace);
    }
}
