/*
 * Defines one callback that receives a resolved ThemeItem.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

import cm.hola.launcher.wallpaper.theme.model2.ThemeItem;

public interface ResultListener {
    void onResult(ThemeItem themeItem);
}
