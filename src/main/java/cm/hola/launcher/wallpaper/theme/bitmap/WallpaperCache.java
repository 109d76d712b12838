/*
 * Keeps one process-wide bitmap cache and the currently loaded PackThemeItem, reached through
 * getInstance. loadWallpaper opens the current config file for a target folder and passes it to
 * ThemePackParser. It stores the parsed theme, which getTheme and getThemeName then expose. Before
 * parsing, it copies the id of the previously loaded theme into AdState.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.utils.BitmapCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WallpaperCache {
    private BitmapCache<String, Bitmap> cache = new BitmapCache<>();
    private PackThemeItem theme;

    /**
     * Package-private, so outside code goes through getInstance and the instance held by
     * SingletonHolder.
     */
    WallpaperCache() {}

    public static WallpaperCache getInstance() {
        return SingletonHolder.instance;
    }

    public BitmapCache<String, Bitmap> getCache() {
        // Rebuilds an empty cache if the field has been set to null, so callers never receive
        // null.
        if (null == cache)
            cache =new BitmapCache<>();
        return cache;
    }

    public PackThemeItem getTheme() {
        return theme;
    }

    public void loadWallpaper(String mTargetFolder){
        // This runs before setTheme below, so AdState gets the id of the theme loaded before this
        // call, or "" when none was loaded yet.
        AdState.themeName=WallpaperCache.getInstance().getThemeName();
        ThemePackParser parser = new ThemePackParser();
        FileInputStream fis = null;
        try {
            // If the config file cannot be opened, the error is only printed and parsing still
            // runs with a null stream.
            fis = new FileInputStream(new File(ThemeFileUtils.getCurrentConfigPath(mTargetFolder)));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        LoadResult  loadResult;
        try {
            loadResult = parser.parseThemePack(mTargetFolder, fis);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null parse result leaves the previously stored theme in place.
        if(loadResult!=null){
            setTheme(loadResult.getTheme());
        }
    }


    public void setTheme(PackThemeItem theme) {
        this.theme = theme;
    }

    public String getThemeName(){
        return (theme!=null)?theme.getId():"";

    }
}
