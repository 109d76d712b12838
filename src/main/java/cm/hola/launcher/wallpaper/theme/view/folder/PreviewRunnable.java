package cm.hola.launcher.wallpaper.theme.view.folder;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;

/**
 * Runs when a dropped item's animation into the folder icon is over: the item shows in the
 * folder.
 */
class PreviewRunnable implements Runnable {
    final FolderIcon icon;
    final AppInfo2 item;

    PreviewRunnable(FolderIcon icon, AppInfo2 item) {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public void run() {
        icon.pendingItems.remove(item);
        icon.folder.showItem(item);
        icon.invalidate();
    }
}
