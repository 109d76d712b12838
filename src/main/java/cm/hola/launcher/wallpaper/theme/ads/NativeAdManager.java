/*
 * Singleton that loads and caches native ads per placement id in two maps: nativeAds for delivered
 * ads and pendingAds for loads in flight, which blocks duplicate requests. init must run first. It
 * reads the cached config, either the saved JSON or a bundled asset, into the static cacheEntries
 * map, resolves adType, and registers a time-broadcast receiver. With adType 2 nothing is created
 * until DuAdNetwork has been initialized, either here or by CacheTimeResponseHandler after
 * fetchAdConfig. The listener classes update both maps when a load finishes.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import com.duapps.ad.base.DuAdNetwork;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {

  static final String LOG_TAG = NativeAdManager.class.getSimpleName();
  /**
   * Created on first use by getInstance; the public constructor still allows other instances,
   * which share only the static cacheEntries.
   */
  private static NativeAdManager instance = null;
  Context context;

  /**
   * Delivered ads keyed by the caller's placement id; the listener classes replace an entry when a
   * newer load succeeds.
   */
  HashMap<String, BaseNativeAd> nativeAds = new HashMap<>();
  /**
   * Loads in flight keyed by placement id; while an entry is present, no second load starts for
   * that id until a listener removes it.
   */
  HashMap<String, BaseNativeAd> pendingAds = new HashMap<>();

  /**
   * A 0 passed to init resolves to 1 or 2. With 2, placement ids are mapped to du_id and ad
   * creation waits for initialized.
   */
  int adType = 1;

  private String configId = null;
  long lastLoadTime = 0;

  SharedPreferences prefs;

  /**
   * Set once DuAdNetwork.init has run, and checked only when adType is 2.
   */
  boolean initialized = false;

  private CacheTimeReceiver timeTickReceiver;
  /**
   * Static and keyed by fb_id, the same string callers pass as placementId; an entry's cache time
   * overrides the interval argument on every create path.
   */
  static HashMap<String, CacheEntry> cacheEntries = new HashMap<>();

  public static NativeAdManager getInstance() {
    if (instance == null) {
      instance = new NativeAdManager();
    }
    return instance;
  }

  public NativeAdManager() {

  }

  /**
   * Order matters: entries must be loaded before updateAdType, which initializes DuAdNetwork only
   * if entries exist, and adType must be settled before registerTimeReceiver decides whether to
   * fetch config.
   */
  public void init(Context context, int adType, String configId) {
    this.context = context;
    this.prefs = context.getSharedPreferences("sharePreferences_cachetime", Context.MODE_PRIVATE);
    this.timeTickReceiver = new CacheTimeReceiver(this);

    this.adType = adType;
    this.configId = configId;

    loadCacheConfig();

    updateAdType(adType);

    registerTimeReceiver();
  }

  // 0 picks the source by whether Facebook is installed: 1 when it is, 2 otherwise
  private void updateAdType(int adType) {
    if (adType == 0) {
      if (isFacebookInstalled(context)) {
        this.adType = 1;
      } else {
        this.adType = 2;
        // With no entries, DuAdNetwork is not initialized here; registerTimeReceiver then fetches
        // the config, and the response handler finishes the init.
        if (cacheEntries.size() > 0) {
          initialized = true;
          DuAdNetwork.init(context, buildAdConfigJson());
          Log.d(LOG_TAG, "judgeLoadAdType: DuAdNetwork.init");
        }
      }
    } else {
      this.adType = adType;
      if (this.adType == 2 && cacheEntries.size() > 0) {
        initialized = true;
        DuAdNetwork.init(context, buildAdConfigJson());
        Log.d(LOG_TAG, "judgeLoadAdType: DuAdNetwork.init");
      }
    }
  }



  private void registerTimeReceiver() {
    // Config is fetched only when adType 2 still lacks init; other types rely on the saved or
    // asset config.
    if (this.adType == 2 && !initialized) {
      fetchAdConfig();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    context.registerReceiver(timeTickReceiver, filter);
  }

  public void fetchAdConfig() {
    // Nothing is requested when AdConfig.canRequest refuses or configId is empty; the response
    // goes to CacheTimeResponseHandler.
    if (AdConfig.canRequest(context)) {
      if (configId != null && configId.length() != 0) {
        AdConfig.request(configId, null, new CacheTimeResponseHandler(this));
      }
    }
  }

  /**
   * Parses the same layout as CacheTimeResponseHandler, but from local storage, so server cache
   * times apply before the network answers.
   */
  private void loadCacheConfig() {
    try {
      String jsonString = readCacheConfig();
      if (jsonString != null) {
        JSONObject obj = new JSONObject(jsonString);
        if (obj.has("AdViewId")) {
          JSONArray jsonArray = obj.optJSONArray("AdViewId");

          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject adNumber = jsonArray.getJSONObject(i);
            String fb_id = adNumber.optString("fb_id");
            String cache_time = adNumber.optString("cache_time");
            String du_id = adNumber.optString("du_id");

            CacheEntry cacheEntry = new CacheEntry(this, fb_id, du_id, Long.valueOf(cache_time) * 1000);

            cacheEntries.put(fb_id, cacheEntry);

            BaseNativeAd baseNativeAds = nativeAds.get(fb_id);
            if (baseNativeAds != null) {
              if (baseNativeAds.getInterval() != -1) {
                baseNativeAds.setInterval(Long.valueOf(cache_time) * 1000);
              }

            }
          }
          Log.d(LOG_TAG, "initAndUpdateCacheTime: " + cacheEntries.size());
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }



  public boolean hasAd(String placementId) {
    // Also true while a load is pending, so callers can tell the placement is already being
    // handled.
    return nativeAds.get(placementId) != null || pendingAds.get(placementId) != null;
  }

  public void requestAd(String placementId, int count, long interval, AdListener listener) {
    BaseNativeAd nativeAd = nativeAds.get(placementId);
    // A fresh stored ad goes straight to the listener. Otherwise a composite load starts, or
    // nothing happens if one is already pending or adType 2 is uninitialized.
    if (nativeAd == null || nativeAd.isExpired()) {
      createCompositeAd(context, placementId, listener, count, interval);
    } else {
      if (listener != null) {
        listener.onAdLoaded(nativeAd);
      }
    }
  }

  public void updateCompositeAd(String placementId) {
    BaseNativeAd nativeAd = nativeAds.get(placementId);
    if (nativeAd != null) {
      Log.d(LOG_TAG, "updateCompositeAds: " + placementId);
      // Skipped while a load is pending. A fresh ad only re-notifies its children, while an
      // expired one is reloaded with its own count and interval, and AdRefreshListener notifies
      // the children when the new ad arrives.
      if (pendingAds.get(placementId) == null) {
        if (nativeAd.isExpired()) {
          Log.d(LOG_TAG, "updateCompositeAds: Filter " + placementId);
          createCompositeAd(context, placementId, new AdRefreshListener(this), nativeAd.getCount(), nativeAd.getInterval());
        } else {
          nativeAd.notifyChildren();
        }
      }
    }
  }

  private void createCompositeAd(Context context, String placementId, AdListener listener, int count, long interval) {
    // For adType 2 before DuAdNetwork init this does nothing, so the caller's listener is never
    // called.
    if (this.adType != 2 || this.initialized) {
      if (cacheEntries.get(placementId) != null) {
        // The server cache time beats the caller's interval; cache_time 30 makes interval 30000
        // whatever was passed.
        interval = cacheEntries.get(placementId).cacheTimeMillis;
      }
      Log.d(LOG_TAG, "createNewCompositeAd: " + placementId);
      if (pendingAds.get(placementId) == null) {
        Log.d(LOG_TAG, "createNewCompositeAd: Filter " + placementId);
        // getPlacementId gives the id sent to the ad source, while the map keys stay the caller's
        // id.
        BaseNativeAd baseNativeAd = BaseNativeAd.createMultiAd(context, adType, count, new CompositeAdListener(this, placementId, listener), getPlacementId(placementId), interval);
        if (baseNativeAd != null) {
          pendingAds.put(placementId, baseNativeAd);
          baseNativeAd.load();
        }
      }
    }
  }

  public BaseNativeAd obtainNativeAd(String placementId, int index, AdListener listener,long interval,boolean isRefresh) {
    // Index -1 means a standalone ad; any other index is a child position inside the stored
    // composite ad.
    AdType adType = (index == -1) ? AdType.SingleNativeBase : AdType.CompositeNativeAd;
    BaseNativeAd nativeAd = null;
    if (this.adType != 2 || this.initialized) {
      switch (adType) {
        case CompositeNativeAd:
          nativeAd = nativeAds.get(placementId);
          if (nativeAd != null) {
            if(cacheEntries.get(placementId) != null){
              interval = cacheEntries.get(placementId).cacheTimeMillis;
            }
            // The composite's interval is reset on every call, and the child at index gets the new
            // listener; if there is no child, null is returned.
            nativeAd.setInterval(interval);
            nativeAd = nativeAd.getChildAd(index);
            if (nativeAd != null) {
              nativeAd.setListener(listener);
            }
            return nativeAd;
          }
          // With no stored composite the method returns null and, unlike the single case, starts
          // no load.
          break;
        case SingleNativeBase:
          nativeAd = nativeAds.get(placementId);
          if (nativeAd != null) {
            // An interval of -1 is replaced by the cached or given interval, and the ad is
            // returned without an expiry check.
            if (nativeAd.getInterval() == -1) {
              if(cacheEntries.get(placementId) != null){
                interval = cacheEntries.get(placementId).cacheTimeMillis;
              }
              nativeAd.setInterval(interval);
              return nativeAd;
            }
            // An expired ad is still returned while the reload runs; with isRefresh the new ad
            // replaces it in nativeAds when done.
            if (nativeAd.isExpired()) {
              createSingleNativeAd(placementId, isRefresh, interval, listener);
            }
          }else {
            // On a first request this returns the pending ad, or null for uninitialized adType 2;
            // it is stored in nativeAds only if isRefresh is true.
            return createSingleNativeAd(placementId, isRefresh, interval, listener);
          }
          return nativeAd;
      }

    }
    return nativeAd;
  }

  public void preloadAd(final String placementId, int index, final AdListener listener, long interval,boolean isRefresh) {
    // Nothing happens while a load is pending; composite preloads also need a stored composite,
    // whose count they reuse.
    if (pendingAds.get(placementId) == null) {
      if (index == -1) {
        createSingleNativeAd(placementId, isRefresh, interval, listener);
      } else {
        BaseNativeAd compositeAd = nativeAds.get(placementId);
        if (compositeAd != null) {
          createCompositeAd(context, placementId, listener, compositeAd.getCount(), interval);
        }
      }
    }
  }


  private BaseNativeAd createSingleNativeAd(String placementId, boolean refresh, long interval, AdListener listener) {
    if (adType != 2 || initialized) {
      if (cacheEntries.get(placementId) != null) {
        interval = cacheEntries.get(placementId).cacheTimeMillis;
      }
      Log.d(LOG_TAG, "createSingleNativeAdBase: " + placementId);
      // If a load is already pending, that pending ad is returned instead of starting another.
      BaseNativeAd baseNativeAd = pendingAds.get(placementId);
      if (baseNativeAd == null) {
        Log.d(LOG_TAG, "createSingleNativeAdBase: filter " + placementId);
        baseNativeAd = BaseNativeAd.createAd(context, adType, new SingleAdListener(this, refresh,placementId, listener), getPlacementId(placementId), interval);
        if (baseNativeAd != null) {
          pendingAds.put(placementId, baseNativeAd);
          baseNativeAd.load();
        }
      }
      return baseNativeAd;
    } else {
      return null;
    }
  }

  private String getPlacementId(String placementId) {
    if (adType == 2) {
      CacheEntry entry = cacheEntries.get(placementId);
      // With adType 2 the key is swapped for its du_id and an unknown key becomes "0"; other types
      // send the key unchanged.
      if (entry != null) placementId = entry.duId;
      else placementId = "0";
    }
    return placementId;
  }

  final String buildAdConfigJson() {
    // Returned as is when there are no entries or JSON building fails. One entry with du_id d and
    // fb_id f yields {"native":[{"pid":"d","fbids":["f"]}]}, and a null du_id becomes "".
    String adConfig = "0";
    if (cacheEntries.size() != 0) {
      try {
        JSONObject configJson = new JSONObject();
        JSONArray nativeArray = new JSONArray();
        for (Map.Entry<String, CacheEntry> entry : cacheEntries.entrySet()) {
          CacheEntry cacheEntry = entry.getValue();
          JSONObject nativeConfig = new JSONObject();
          nativeConfig.put("pid", cacheEntry.duId == null ? "" : cacheEntry.duId);
          JSONArray fbArray = new JSONArray();
          fbArray.put(cacheEntry.fbId);
          nativeConfig.put("fbids", fbArray);
          nativeArray.put(nativeConfig);
        }
        configJson.put("native", nativeArray);
        adConfig = configJson.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return adConfig;
  }

  final void saveCacheConfig(String json) {
    try {
      SharedPreferences.Editor editor = prefs.edit();
      // commit writes synchronously, unlike the apply used for update_time_from_service.
      editor.putString("allads_cachetime", json);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prefers the saved server response and falls back to the bundled asset file.
   */
  private String readCacheConfig() {
    if (prefs.contains("allads_cachetime")) {
      return prefs.getString("allads_cachetime", null);
    }
    return DisplayUtils.readAssetFile(context, "ad1_newexpire_time.json");
  }

  public static boolean isFacebookInstalled(Context scanCtx) {
    PackageInfo info = null;
    try {
      // The second package is checked only if the first is missing, and finding either returns
      // true.
      info = scanCtx.getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      try {
        info = scanCtx.getPackageManager().getPackageInfo("com.facebook.android", PackageManager.GET_ACTIVITIES);
      } catch (PackageManager.NameNotFoundException e2) {
        e2.printStackTrace();
      }
    }
    if (info == null) {
      Log.e("isFaceBookInstalled", " no");
      return false;
    } else {
      return true;
    }
  }
}
