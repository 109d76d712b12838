/*
 * Writes a batch of per-item updates to the items provider, then refreshes the model's in-memory
 * maps for each item. items and valueList are parallel lists: the i-th ContentValues goes to the
 * row of the i-th item's id. The maps are updated only after the whole batch succeeded. A failing
 * batch is rethrown as a RuntimeException and leaves the maps untouched.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;

import java.util.ArrayList;

/**
 * Writes the changed values of several items in one batch, then brings the model's maps in line.
 */
class DbBulkUpdateTask implements Runnable {
    final ArrayList<ItemInfo> items;
    final Context context;
    final ArrayList<ContentValues> valueList;
    final StackTraceElement[] stackTrace;
    final ContentResolver resolver;

    DbBulkUpdateTask(ArrayList<ItemInfo> items, Context context, ArrayList<ContentValues> valueList,
                     StackTraceElement[] stackTrace, ContentResolver resolver) {
        this.items = items;
        this.context = context;
        this.valueList = valueList;
        this.stackTrace = stackTrace;
        this.resolver = resolver;
    }

    @Override
    public void run() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // valueList must hold at least as many entries as items; any extra entries are ignored.
        for (int i = 0; i < items.size(); i++) {
            ops.add(ContentProviderOperation.newUpdate(ItemsProvider.getItemUri(context, items.get(i).id, false))
                    .withValues(valueList.get(i)).build());
        }
        try {
            resolver.applyBatch(ItemsProvider.AUTHORITY, ops);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (ItemInfo item : items) {
            LauncherModel.updateBgItemMaps(item, item.id, stackTrace);
        }
    }
}
