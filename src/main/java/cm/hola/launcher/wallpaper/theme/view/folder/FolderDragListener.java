package cm.hola.launcher.wallpaper.theme.view.folder;

import cm.hola.launcher.wallpaper.theme.control.DelayTimerListener;

/**
 * Opens the folder when an item has hovered over its icon long enough.
 */
class FolderDragListener implements DelayTimerListener {
    final FolderIcon icon;

    FolderDragListener(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onTimerExpired() {
        if (icon.pendingDropInfo != null && icon.folder != null && !icon.folder.isOpen()) {
            icon.folder.openForDrop();
        }
    }
}
