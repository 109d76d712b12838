/*
 * Removes a folder and its children. It deletes the folder's row and drops the folder from the
 * model's maps and lists. It then deletes every child row whose parent is the folder id, and drops
 * the folder's contents from bgItemsById and pendingIconBytes.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

final class ItemRemoveTask implements Runnable {
    final ContentResolver resolver;
    final Context context;
    final FolderInfo item;
    ItemRemoveTask(ContentResolver resolver, Context context, FolderInfo item){
        this.resolver=resolver;
        this.context=context;
        this.item=item;
    }

    @Override
    public void run() {
        final Uri uri = ItemsProvider.getItemUri(context,item.id,false);
        resolver.delete(uri, null, null);
        synchronized (LauncherModel.modelLock) {
            LauncherModel.bgItemsById.remove(item.id);
            LauncherModel.bgFolders.remove(item.id);
            LauncherModel.pendingIconBytes.remove(item);
            LauncherModel.bgItems.remove(item);
        }
        // The lock is released during this provider call, so each locked block covers only
        // in-memory updates. The in-memory cleanup below uses item.contents, not the rows matched
        // by this delete.
        resolver.delete(ItemsProvider.getChildrenUri(context), "parent=" + item.id, null);
        synchronized (LauncherModel.modelLock) {
            for (ItemInfo info : item.contents) {
                LauncherModel.bgItemsById.remove(info.id);
                LauncherModel.pendingIconBytes.remove(info);
            }
        }
    }
}
