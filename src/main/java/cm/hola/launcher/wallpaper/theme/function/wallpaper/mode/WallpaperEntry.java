package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import org.json.JSONObject;

/**
 * One wallpaper category: its id (used in the list URL) and its titles for the two regions.
 */
public class WallpaperEntry extends BaseModel {
    public int categoryId;
    public String title;
    public String chinaTitle;

    /**
     * Reads "id", "title" and "china_title". Returns null for null input or an entry with no id.
     */
    public static WallpaperEntry fromJson(JSONObject json) {
        if (json == null || !json.has("id")) {
            return null;
        }
        WallpaperEntry entry = new WallpaperEntry();
        entry.categoryId = json.optInt("id");
        entry.title = json.optString("title", "");
        entry.chinaTitle = json.optString("china_title", "");
        return entry;
    }
}
