package cm.hola.launcher.wallpaper.theme.view;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.view.folder.Folder;

/**
 * Opens and closes the folder panel of a theme folder item; opening goes through the Launcher's
 * click, so it knows which folder is open.
 */
public class FolderController {
    final Launcher launcher;
    final CustomizeItemFolderView owner;

    public FolderController(Launcher launcher, CustomizeItemFolderView owner) {
        this.launcher = launcher;
        this.owner = owner;
    }

    public void toggle() {
        Folder folder = owner.getFolder();
        if (folder.isOpen()) {
            folder.close(true);
        } else {
            owner.onClick(owner);
        }
    }
}
