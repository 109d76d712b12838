package cm.hola.launcher.wallpaper.theme.view.azmode;

/**
 * Shows the menu that switches the apps list between the normal and the A-Z mode (the select
 * button of the A-Z list calls it).
 */
public interface ModeSwitchListener {
    void showModeMenu();
}
