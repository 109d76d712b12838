package cm.hola.launcher.wallpaper.theme.view;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.view.folder.Folder;

/**
 * Opens and closes the folder panel of a theme folder item.
 */
public class FolderController {
    final Launcher launcher;
    final CustomizeItemFolderView owner;

    public FolderController(Launcher launcher, CustomizeItemFolderView owner) {
        this.launcher = launcher;
        this.owner = owner;
    }

    /** Opens the folder, or closes it when it is open. */
    public void toggle() {
        Folder folder = owner.getFolder();
        if (folder.isOpen()) {
            folder.close(true);
        } else {
            folder.open();
        }
    }
}
