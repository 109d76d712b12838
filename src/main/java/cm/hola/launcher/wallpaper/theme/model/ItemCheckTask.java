package cm.hola.launcher.wallpaper.theme.model;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/**
 * Checks, on the loader thread, that the model holds no other item under the item's id.
 */
class ItemCheckTask implements Runnable {
    final long id;
    final ItemInfo item;
    final StackTraceElement[] stackTrace;

    ItemCheckTask(long id, ItemInfo item, StackTraceElement[] stackTrace) {
        this.id = id;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        synchronized (LauncherModel.modelLock) {
            LauncherModel.checkItemInfo(id, item, stackTrace);
        }
    }
}
