/*
 * Serializable wallpaper entry built from a JSON object, with a list position set separately and a
 * clear() that blanks the content. fromJson returns null for a null object, whereas the
 * constructor given null leaves every field at its Java default (false, null, 0).
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import java.io.Serializable;

import org.json.JSONObject;

public class WallpaperModel extends BaseModel implements Serializable {
    public boolean china;
    public String desc;
    public boolean cleared;
    public String picUrl;
    public String thumbUrl;
    public String title;
    public int position;

    public WallpaperModel() {
    }

    public WallpaperModel(JSONObject json) {
        if (json != null) {
            // Each key is read through JsonUtils.getOrDefault with false or an empty string as the
            // fallback argument; the JSON keys differ from the field names (isChina, thumb_url,
            // pic_url).
            this.china = cm.hola.launcher.wallpaper.theme.utils.JsonUtils.getOrDefault(json, "isChina", Boolean.valueOf(false));
            this.title = cm.hola.launcher.wallpaper.theme.utils.JsonUtils.getOrDefault(json, "title", "");
            this.desc = cm.hola.launcher.wallpaper.theme.utils.JsonUtils.getOrDefault(json, "desc", "");
            this.thumbUrl = cm.hola.launcher.wallpaper.theme.utils.JsonUtils.getOrDefault(json, "thumb_url", "");
            this.picUrl = cm.hola.launcher.wallpaper.theme.utils.JsonUtils.getOrDefault(json, "pic_url", "");
            this.cleared = false;
        }
    }

    public void clear() {
        this.china = false;
        this.title = "";
        this.desc = "";
        this.thumbUrl = "";
        this.picUrl = "";
        this.cleared = true;
    }

    /**
     * The position is not read from JSON and is not reset by clear().
     */
    public void setPosition(int index) {
        position = index;
    }

    public int getPosition() {
        return position;
    }

    public static WallpaperModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new WallpaperModel(json);
    }
}
