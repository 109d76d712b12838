/*
 * Keeps a folder's shortcuts and the listeners that follow it. add and remove change contents
 * first, then notify each listener of the single item, then make a second pass calling
 * onItemsChanged on every listener. unbind drops the listeners and leaves contents unchanged.
 */
package cm.hola.launcher.wallpaper.theme.model.info;

import cm.hola.launcher.wallpaper.theme.view.Workspace;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {
    public final ArrayList<AppInfo2> contents = new ArrayList<AppInfo2>();
    public boolean opened;
    private final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

    public FolderInfo() {
        itemType = 2;
    }

    public void add(AppInfo2 item, boolean animate, Workspace workspace) {
        contents.add(item);
        for (FolderListener listener : listeners) {
            // With a workspace a listener gets onItemAdded, and without one it gets onAdd.
            if (workspace != null) {
                listener.onItemAdded(item, workspace);
            } else {
                listener.onAdd(item);
            }
        }
        for (FolderListener listener : listeners) {
            listener.onItemsChanged();
        }
    }

    public void remove(AppInfo2 item, Workspace workspace) {
        // List.remove matches with equals and drops only the first match. Listeners are notified
        // whether or not the item was present.
        contents.remove(item);
        for (FolderListener listener : listeners) {
            listener.onItemRemoved(item, workspace);
        }
        for (FolderListener listener : listeners) {
            listener.onItemsChanged();
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    /** Forgets the views that listen to the folder. */
    public void unbind() {
        listeners.clear();
    }

    /** Takes the place and title of a folder of another launcher. */
    public void initFrom(ItemInfo info) {
        // copyFrom supplies the place; appId and title are then copied as well.
        copyFrom(info);
        originalId = info.originalId;
        title = info.title;
    }
}
