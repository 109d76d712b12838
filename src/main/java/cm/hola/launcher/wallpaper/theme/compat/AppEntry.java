package cm.hola.launcher.wallpaper.theme.compat;

/**
 * An app entry handed to the callbacks' bindItems; nothing reads its members.
 */
public class AppEntry {
}
