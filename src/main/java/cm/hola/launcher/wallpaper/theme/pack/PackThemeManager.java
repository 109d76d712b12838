package cm.hola.launcher.wallpaper.theme.pack;

import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;

/**
 * The theme pack in use, as WallpaperCache holds it.
 */
public class PackThemeManager {
    private static final PackThemeManager instance = new PackThemeManager();

    public static PackThemeManager getInstance() {
        return instance;
    }

    public PackThemeItem getCurrentTheme() {
        return WallpaperCache.getInstance().getTheme();
    }

    /** The current pack's id ("1009" is the bundled one), or null with no pack. */
    public String getCurrentThemeId() {
        PackThemeItem theme = getCurrentTheme();
        return theme == null ? null : theme.getId();
    }
}
