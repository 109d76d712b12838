/*
 * Action a SettingItem runs on click; callers here pass null data.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

public interface SettingCallback {
    void onClick(Object data);
}
