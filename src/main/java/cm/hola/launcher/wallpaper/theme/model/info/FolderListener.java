/*
 * Callbacks a view registers on a FolderInfo to learn of added and removed shortcuts, content
 * changes and title changes.
 */
package cm.hola.launcher.wallpaper.theme.model.info;

import cm.hola.launcher.wallpaper.theme.view.Workspace;

public interface FolderListener {
    void onItemsChanged();

    void onAdd(AppInfo2 item);

    void onItemAdded(AppInfo2 item, Workspace workspace);

    void onItemRemoved(AppInfo2 item, Workspace workspace);

    void onTitleChanged(CharSequence title);
}
