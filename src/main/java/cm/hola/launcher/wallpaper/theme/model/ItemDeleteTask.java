/*
 * Deletes a batch of items from the content provider and from LauncherModel's shared in-memory
 * maps and lists, holding modelLock for the in-memory part, and then empties the passed list. When
 * the current theme is not a layout theme and an item is already known by id, its row is kept
 * instead. Its title becomes the localized already_uninstall text and its downloadUrl becomes
 * "default", both in memory and in the database.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;

import java.util.ArrayList;

final class ItemDeleteTask implements Runnable {
    final ArrayList items;
    final Context context;
    final Context launcherContext;
    final ContentResolver resolver;
    ItemDeleteTask(ArrayList items, Context context, Context launcherContext, ContentResolver resolver){
        this.items=items;
        this.context=context;
        this.launcherContext=launcherContext;
        this.resolver=resolver;
    }

    @Override
    public void run() {
        // Every element must be an ItemInfo, or the loop's implicit cast throws
        // ClassCastException.
        for (ItemInfo item: (ArrayList<ItemInfo>)items) {
            // The theme is looked up again for each item rather than once per batch.
            PackThemeItem theme = WallpaperCache.getInstance().getTheme();
            // Known items of a non-layout theme are kept and marked as uninstalled
            if (theme != null && !theme.isLayoutType() && LauncherModel.bgItemsById.containsKey(item.id)) {
                ContentValues values = new ContentValues();
                String title = context.getResources().getString(R.string.already_uninstall);
                item.title = title;
                item.downloadUrl = "default";
                values.put("title", title);
                values.put("downloadUrl",item.downloadUrl);
                LauncherModel.updateItemInDb(launcherContext,
                        values, item, "");
            } else {
                // The provider row is deleted before the in-memory state, and outside the lock.
                final Uri uri = ItemsProvider.getItemUri(context,item.id,false);
                resolver.delete(uri, null, null);
                // Holding modelLock makes these removals atomic with respect to other tasks that
                // take the same lock.
                synchronized (LauncherModel.modelLock) {
                    switch (item.itemType) {
                        // Type 2 items are the ones kept in bgFolders, as the removal below shows.
                        case 2:
                            LauncherModel.bgFolders.remove(item.id);
                            // This loop only logs. Children whose container is this folder's id
                            // stay in the model.
                            for (ItemInfo i: LauncherModel.bgItemsById.values()) {
                                if (i.container == item.id) {
                                    // Should not happen, log it
                                    Log.e("Launcher.Model", "deleting a folder (" + item + ") which still contains items ("
                                            + i + ")");
                                }
                            }
                            LauncherModel.bgItems.remove(item);
                            break;
                        case 3:
                        case 5:
                        	LauncherModel.bgItems.remove(item);
                            break;
                        case 4:
                        	// The cast requires type 4 items to be WidgetInfo, or it throws
                        	// ClassCastException.
                        	LauncherModel.bgAppWidgets.remove((WidgetInfo) item);
                            break;
                        default:
                            break;
                    }

                    // Runs for every item type, including types that reach the default branch.
                    LauncherModel.bgItemsById.remove(item.id);
                    LauncherModel.pendingIconBytes.remove(item);
                }

            }
        }
        // Empties the caller's list, so the caller cannot read the batch back after the run.
        items.clear();
    }

}
