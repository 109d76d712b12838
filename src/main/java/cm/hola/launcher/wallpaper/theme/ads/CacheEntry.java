/*
 * Holds one placement's server settings: the fb_id key, its matching du_id, and the cache time,
 * which both callers convert from seconds to milliseconds.
 */
package cm.hola.launcher.wallpaper.theme.ads;

public class CacheEntry {

  final NativeAdManager manager;
  public String fbId = null;
  public long cacheTimeMillis = 0;
  public String duId = null;

  public CacheEntry(NativeAdManager manager, String fbId, String duId, long cacheTimeMillis) {
    this.manager = manager;
    this.fbId = fbId;
    this.cacheTimeMillis = cacheTimeMillis;
    this.duId = duId;
  }
}
