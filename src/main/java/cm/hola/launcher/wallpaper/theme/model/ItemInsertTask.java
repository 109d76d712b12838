/*
 * Inserts one item's values into the content provider, choosing the content URI or the children
 * URI by isCustom, and then registers the item in LauncherModel's in-memory state under modelLock.
 * Every item goes into bgItemsById. Type 2 items also go into bgFolders, and type 4 items go into
 * bgAppWidgets.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;

final class ItemInsertTask implements Runnable {
    final ContentResolver resolver;
    final boolean isCustom;
    final Context context;
    final ContentValues values;
    final ItemInfo item;
    /**
     * Captured by the caller and passed on to checkItemInfo.
     */
    final StackTraceElement[] stackTrace;

    ItemInsertTask(ContentResolver resolver, boolean useCustomUri, final Context context,
				final ContentValues values, final ItemInfo item, final StackTraceElement[] stackTrace) {
    	this.resolver = resolver;
    	this.isCustom = useCustomUri;
    	this.context = context;
    	this.values = values;
    	this.item = item;
    	this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        resolver.insert(
                isCustom? ItemsProvider.getContentUri(context): ItemsProvider.getChildrenUri(context),
                values);
        
        // Clears the caller's ContentValues, so it is empty once the task has run.
        values.clear();

        synchronized (LauncherModel.modelLock) {
            // The check runs before the put, so it sees the map without this item.
            LauncherModel.checkItemInfo(item.id, item, stackTrace);
            LauncherModel.bgItemsById.put(item.id, item);
            switch (item.itemType) {
                case 2:
                    LauncherModel.bgFolders.put(item.id, (FolderInfo) item);
                    // Fall through
                case 3:
                case 5:
                    // Type 2, 3 and 5 items join bgItems only when their container is -100 or
                    // -101. Any other container leaves them in bgItemsById alone.
                    if (item.container == -100L 
                    		|| item.container == -101L ) {
                        LauncherModel.bgItems.add(item);
                    }
                    break;
                case 4:
                	LauncherModel.bgAppWidgets.add((WidgetInfo) item);
                    break;
                default:
                    break;
            }
        }
    }
}
