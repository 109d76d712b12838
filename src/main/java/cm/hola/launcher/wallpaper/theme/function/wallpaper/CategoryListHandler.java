/*
 * Parses the category list response into WallpaperRepository's shared categories list and reports
 * the outcome once to an optional CategoryLoadListener. A 200 response with a non-empty data array
 * replaces the list and reports true. An empty or missing array reports false and keeps the old
 * entries. A parse error also reports false, and if it happens inside the loop the list keeps only
 * the entries added so far.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperEntry;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryListHandler extends JsonHttpResponseHandler {
    final WallpaperRepository owner;
    final CategoryLoadListener listener;

    CategoryListHandler(WallpaperRepository owner, CategoryLoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or a null body on the success path calls no listener at all.
        if (statusCode == 200 && response != null) {
            if (AppFlags.enabled) {
                Log.v("WallpapperManager", "WallpapperManager onSuccess : response: " + response.toString());
            }
            boolean success = true;
            try {
                JSONArray data = response.getJSONArray("data");
                if ((data != null) && (data.length() > 0)) {
                    // The list is cleared only once a non-empty array is known, so an empty
                    // refresh keeps the previous categories.
                    owner.categories.clear();

                    for (int i = 0; i < data.length(); i++) {
                        WallpaperEntry entry = WallpaperEntry.fromJson(data.getJSONObject(i));
                        // Entries for which fromJson returns null are skipped, so the list can end
                        // up shorter than the array.
                        if (entry != null)
                            owner.categories.add(entry);
                    }
                } else {
                    success = false;
                }
            } catch (Exception e) {
                success = false;
            }

            if (listener != null)
                listener.onComplete(success);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (AppFlags.enabled) {
            Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: " + statusCode);
        }

        if (listener != null) {
            listener.onComplete(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Text responses are passed to the JSON failure overload with a null body, so both kinds
        // report false the same way.
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
