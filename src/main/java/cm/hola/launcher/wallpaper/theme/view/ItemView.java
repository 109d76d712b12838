package cm.hola.launcher.wallpaper.theme.view;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/**
 * A home-screen item view (CustomizeItemBaseView), as the Launcher replaces it with a widget.
 */
public interface ItemView {
    ItemInfo getmItemInfo();
}
