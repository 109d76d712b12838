/*
 * Handles the ad config response requested by NativeAdManager.fetchAdConfig. On HTTP 200 it
 * rebuilds the shared cacheEntries map from the AdViewId array and pushes new cache times into
 * matching stored ads. It also records the server's update interval in preferences and saves the
 * whole response for the next start. For adType 2 it then initializes DuAdNetwork once, when the
 * first entries are known.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

import com.duapps.ad.base.DuAdNetwork;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CacheTimeResponseHandler extends JsonHttpResponseHandler {

  final NativeAdManager manager;

  CacheTimeResponseHandler(NativeAdManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    if (statusCode == 200) {
      try {
        if (response.has("AdViewId")) {
          JSONArray jsonArray = response.optJSONArray("AdViewId");
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject adNumber = jsonArray.getJSONObject(i);
            String fb_id = adNumber.optString("fb_id");
            String cache_time = adNumber.optString("cache_time");
            String du_id = adNumber.optString("du_id");

            // cache_time arrives in seconds, so "60" becomes a 60000 ms cache time.
            CacheEntry cacheEntry = new CacheEntry(manager, fb_id, du_id, Long.valueOf(cache_time) * 1000);
            // Entries are keyed by fb_id, so a repeated fb_id overwrites the earlier entry.
            NativeAdManager.cacheEntries.put(fb_id, cacheEntry);

            BaseNativeAd baseNativeAds = manager.nativeAds.get(fb_id);
            if (baseNativeAds != null) {
              if (baseNativeAds.getInterval() != -1) {
                baseNativeAds.setInterval(Long.valueOf(cache_time) * 1000);
              }

            }
          }
        }
        if (response.has("updateCacheTime")) {
          String update_time = response.optString("updateCacheTime");
          manager.prefs.edit().putLong("update_time_from_service", Long.valueOf(update_time) * 1000).apply();
        }
        // The response is saved even without AdViewId, so the next loadCacheConfig parses it
        // instead of the bundled asset.
        manager.saveCacheConfig(response.toString());
        if (NativeAdManager.cacheEntries.size() > 0) {
          // Until initialized is set, adType 2 creates no ads; the flag also keeps
          // DuAdNetwork.init from running twice.
          if (!manager.initialized && manager.adType == 2) {
            Log.d(NativeAdManager.LOG_TAG, "updateAllAdsCacheTime: DuAdNetwork.init");
            DuAdNetwork.init(manager.context, manager.buildAdConfigJson());
            manager.initialized = true;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
  }
}
