/*
 * Starts downloads of the theme catalogue and theme files, and turns the catalogue JSON into
 * ThemeInfo objects. loadThemeList builds a versioned URL and gives ThemeListHandler a new list,
 * which the handler fills through parseThemes before calling back. fetch passes a file download
 * straight to the shared client.
 */
package cm.hola.launcher.wallpaper.theme.download;

import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListLoader {
    final static String TAG = ThemeListLoader.class.getSimpleName();

    public void loadThemeList(ThemeListCallback callback) {
        // A new list on each call, so each load's callback gets only the themes from its own
        // request.
        final ArrayList themes = new ArrayList<ThemeInfo>();
        // The list version replaces %s; for example, version 3 gives a file name ending in
        // pip_download_theme_v3.json.
        String url = String.format("https://cdn.themes.example/launcher/pip_download_theme_v%s.json", ThemeConstants.themeListVersion);
        ThemeHttpClient.get(url, null, new ThemeListHandler(this, themes, callback));
    }
    /**
     * Each array element becomes one ThemeInfo, and a key missing from an element leaves that
     * field null. If reading an element throws JSONException, the stack trace is printed and that
     * element is skipped, so the list can be shorter than the array. An empty array gives an empty
     * list.
     */
    public static List<ThemeInfo> parseThemes(JSONArray jsonArray) {
        int count = jsonArray.length();
        ArrayList<ThemeInfo> list = new ArrayList<ThemeInfo>();
        for (int index = 0; index < count; ++index) {
            try {
                JSONObject obj = (JSONObject)jsonArray.get(index);
                ThemeInfo item = new ThemeInfo();
                if (obj.has("title")) {
                    item.setTitle(obj.getString("title"));
                }
                if (obj.has("md5")) {
                    item.setMd5(obj.getString("md5"));
                }
                if (obj.has("description")) {
                    item.setDescription(obj.getString("description"));
                }
                if (obj.has("mode")) {
                    item.setMode(obj.getString("mode"));
                }
                if (obj.has("screenshots")) {
                    JSONArray screenshotArray = obj.getJSONArray("screenshots");
                    int size = screenshotArray.length();
                    // The screenshot array is sized from the JSON array, so an empty "screenshots"
                    // gives a zero-length array, not null.
                    String[] shots = new String[size];
                    for (int idx = 0; idx < size; ++idx) {
                        shots[idx] = screenshotArray.getString(idx);
                    }
                    item.setScreenshots(shots);
                }
                if (obj.has("download")) {
                    item.setDownload(obj.getString("download"));
                }
                if (obj.has("version")) {
                    item.setVersion(obj.getString("version"));
                }
                list.add(item);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Sends a GET with no request parameters; the caller's handler receives the file.
     */
    public void fetch(String url, FileAsyncHttpResponseHandler responseHandler) {
        ThemeHttpClient.get(url, null, responseHandler);
    }
}
