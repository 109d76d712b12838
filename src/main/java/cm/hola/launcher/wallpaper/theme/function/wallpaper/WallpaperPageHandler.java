/*
 * Parses one page of a category's wallpaper list into WallpaperRepository's per-category map and
 * reports the result to an optional PageLoadListener. The handler keeps the category id in page
 * and the starting position in offset. Offset 0 replaces the category's list, and any other offset
 * appends to it. Parsed entries go through addWallpaper, which creates the list if it is missing.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.AppConfig;
import cm.hola.launcher.wallpaper.theme.utils.JsonUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class WallpaperPageHandler extends JsonHttpResponseHandler {
    final WallpaperRepository owner;
    final int page;
    final int offset;
    final PageLoadListener listener;

    WallpaperPageHandler(WallpaperRepository owner, int page, int offset, PageLoadListener listener) {
        this.owner = owner;
        this.page = page;
        this.offset = offset;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or a null body here calls no listener.
        if (statusCode == 200 && response != null) {
            try {
                JSONArray data = response.getJSONArray("data");
                if ((data != null) && (data.length() > 0)) {
                    int count = data.length();

                    String cateKey = owner.cateKey(page);
                    // Only the first page resets the list, so later pages accumulate after it; a
                    // later page for a category with no list gets one from addWallpaper.
                    if (offset == 0) {
                        owner.wallpapersByCate.put(cateKey, new ArrayList<WallpaperModel>());
                    }

                    for (int i = 0; i < data.length(); i++) {
                        WallpaperModel wallpaper = WallpaperModel.fromJson(data.getJSONObject(i));
                        if (wallpaper != null) {
                            // Entries flagged china are kept only when AppConfig.isChina() is
                            // true; other non-null entries are kept as they are.
                            if (wallpaper.china) {
                                if (AppConfig.isChina())
                                    owner.addWallpaper(wallpaper, cateKey);
                            } else
                                owner.addWallpaper(wallpaper, cateKey);

                        }
                    }

                    JSONObject meta = JsonUtils.getJsonObject(response, "meta", (JSONObject) null);
                    long updatetime = 0;
                    if (meta != null) {
                        // The mixid field of the meta object becomes the update value, with 0
                        // passed as the default when it is read.
                        updatetime = JsonUtils.getLong(meta, "mixid", 0L);
                    }
                    // The loaded count includes every array element, even skipped ones: offset 20
                    // with a 10-element array reports 30.
                    if (listener != null)
                        listener.onPageLoaded(true, page, offset + count, updatetime);
                } else if (listener != null)
                    listener.onPageLoaded(false, page, 0, 0);
            } catch (Exception e) {
                // A parse error after the reset leaves the entries already added in the map and
                // reports false with zero loaded.
                if (listener != null)
                    listener.onPageLoaded(false, page, 0, 0);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (AppFlags.enabled) {
            Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: " + statusCode);
        }

        if (listener != null)
            listener.onPageLoaded(false, page, 0, 0);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
