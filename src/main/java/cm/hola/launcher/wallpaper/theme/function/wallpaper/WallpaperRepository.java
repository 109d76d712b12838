/*
 * Process-wide store for wallpaper categories and per-category wallpaper lists, together with the
 * requests that fill them. loadCategories and loadWallpapers send GET requests through
 * HttpClientProvider. The response handlers write directly into the public categories list and
 * wallpapersByCate map and then call the given listener.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperEntry;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperRepository {
    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile WallpaperRepository instance = null;

    public ArrayList<WallpaperEntry> categories = new ArrayList();
    /**
     * The map is keyed by cateKey strings, so cateKey(3) stores and finds the list under cate_3.
     */
    public HashMap<String, ArrayList<WallpaperModel>> wallpapersByCate = new HashMap();

    public ArrayList<WallpaperModel> wallpapers = new ArrayList();

    public static WallpaperRepository getInstance() {
        if (instance == null) {
            synchronized (WallpaperRepository.class) {
                if (instance == null) {
                    instance = new WallpaperRepository();
                }
            }
        }

        return instance;
    }

    public ArrayList<WallpaperEntry> getCategories() {
        // Returns the live list, which CategoryListHandler clears and refills in place.
        return categories;
    }

    public String cateKey(int cateId) {
        return String.format("cate_%d", cateId);
    }

    public ArrayList<WallpaperModel> getWallpapers(int cateId) {
        String cateKey = cateKey(cateId);
        // This is null until a page for that category has been stored.
        return wallpapersByCate.get(cateKey);
    }

    public void loadCategories(CategoryLoadListener listener) {
        String url = getCategoriesUrl();
        HttpClientProvider.getClient().get(url, null, new CategoryListHandler(this, listener));
    }

    public void loadWallpapers(int cateId, int from, int count, long updateTime, PageLoadListener listener) {
        String url = getListUrl(cateId);
        // The handler receives the category id as its page and from as its offset; a from of 0
        // makes it replace the category's list.
        HttpClientProvider.getClient().get(url, null, new WallpaperPageHandler(this, cateId, from, listener));
    }

    final void addWallpaper(WallpaperModel wallpaper, String cataKey) {
        if (wallpaper != null && cataKey != null) {
            ArrayList wallpapers = wallpapersByCate.get(cataKey);
            if (wallpapers == null) {
                wallpapers = new ArrayList<WallpaperModel>();
                wallpapersByCate.put(cataKey, wallpapers);
            }
            wallpapers.add(wallpaper);
        }
    }

    private WallpaperRepository() {
    }

    public static String getCategoriesUrl() {
        String host = "dl.wallpapers.example";
        // A country code of CN picks the second host; when AppFlags.enabled is false, the chosen
        // host gets a cdn. prefix.
        if (AppConfig.getCountryCode().equalsIgnoreCase("CN")) {
            host = "dl.wallpapers-cn.example";
        }

        if (!AppFlags.enabled)
            host = "cdn." + host;

        return String.format("https://%s/locker/wallpaper/cates/wallpapercates.json", host);
    }

    public static String getListUrl(int cateId) {
        String host = "dl.wallpapers.example";
        if (AppConfig.getCountryCode().equalsIgnoreCase("CN")) {
            host = "dl.wallpapers-cn.example";
        }

        if (!AppFlags.enabled)
            host = "cdn." + host;

        // The category id is appended to the file name, so id 5 requests wallpaperlist5.json.
        return String.format("https://%s/locker/wallpaper/wallpaperlist%d.json", host, cateId);
    }
}
