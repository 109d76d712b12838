/*
 * Receives the result of a theme list load: either a failure or the parsed themes.
 */
package cm.hola.launcher.wallpaper.theme.download;

import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import java.util.List;

public interface ThemeListCallback {
    public void onFailure();
    public void onLoaded(List<ThemeInfo> themes);
}
