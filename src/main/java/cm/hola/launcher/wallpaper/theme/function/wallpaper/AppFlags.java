/*
 * A single process-wide boolean switch, false until code assigns it.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

public class AppFlags {
    public static boolean enabled = false;
}
