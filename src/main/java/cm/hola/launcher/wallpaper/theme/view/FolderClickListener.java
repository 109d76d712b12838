package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

/**
 * A tap on a theme folder item opens its folder, or closes it when it is open.
 */
class FolderClickListener implements View.OnClickListener {
    final CustomizeItemFolderView owner;

    FolderClickListener(CustomizeItemFolderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getFolderController().toggle();
    }
}
