/*
 * Handles the JSON answer to a theme list request started by ThemeListLoader. On status 200 it
 * caches the raw array under the current list version, parses it, adds the themes to the list the
 * loader gave it, and passes that list to the callback. On failure it logs the status and reports
 * the failure.
 */
package cm.hola.launcher.wallpaper.theme.download;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ThemeListHandler extends JsonHttpResponseHandler {
    final ThemeListLoader loader;
    /**
     * Supplied empty by the loader; parsed themes are added to it, so this same object is what
     * onLoaded receives.
     */
    final ArrayList list;
    final ThemeListCallback callback;
    ThemeListHandler(ThemeListLoader _loader, ArrayList _list, ThemeListCallback _callback) {
        loader = _loader;
        list = _list;
        callback = _callback;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // A success with any other status calls neither callback method, so the caller gets no
        // answer.
        if (statusCode == 200) {
            // The raw text is cached before parsing, keyed by the list version, so it is stored
            // even when some entries are dropped while parsing.
            ThemeFileUtils.saveCache(ThemeConstants.themeListVersion, response.toString());
            List<ThemeInfo> list1 = ThemeListLoader.parseThemes(response);
            for (int index = 0; index < list1.size(); ++index) {
                list.add(list1.get(index));
            }
            callback.onLoaded(list);
        }
    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {
        Log.i(ThemeListLoader.TAG, "onFailure: statuCode:" + statuCode + throwable.toString());
        callback.onFailure();
    }

    /** A failure with no body (no connection, or an answer that is not JSON) fails the load too. */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.i(ThemeListLoader.TAG, "onFailure: statuCode:" + statusCode + throwable);
        callback.onFailure();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
