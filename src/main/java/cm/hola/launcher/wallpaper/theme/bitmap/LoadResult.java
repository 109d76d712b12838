/*
 * Holds a theme-pack parse result: a path field and a PackThemeItem created with each instance,
 * returned by getTheme.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;

public class LoadResult {
    String path;
    final PackThemeItem theme = new PackThemeItem();

    public PackThemeItem getTheme() {
        return theme;
    }

}
