package cm.hola.launcher.wallpaper.theme.model;

import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;

import java.util.ArrayList;

/**
 * Lets go of the views bound to a snapshot of the items: folders forget their icons.
 */
class SnapshotTask implements Runnable {
    final ArrayList<ItemInfo> items;

    /** Widgets keep nothing of their views. */
    SnapshotTask(LauncherModel model, ArrayList<ItemInfo> items, ArrayList<WidgetInfo> widgets) {
        this.items = items;
    }

    @Override
    public void run() {
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                ((FolderInfo) item).unbind();
            }
        }
    }
}
