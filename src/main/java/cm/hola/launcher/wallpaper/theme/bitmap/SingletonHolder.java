/*
 * Holds the single WallpaperCache, created when this class is first initialized, which the JVM
 * does once and thread-safely.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

class SingletonHolder {
    public static final WallpaperCache instance;

    static {
        instance = new WallpaperCache();
    }
}
