/*
 * A final class that declares no members and holds no behavior.
 */
package cm.hola.launcher.wallpaper.theme;

public final class WallpaperUtils {
}
