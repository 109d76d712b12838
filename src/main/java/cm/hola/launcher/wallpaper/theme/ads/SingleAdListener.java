/*
 * Wraps the caller's listener for a single ad load. Before forwarding each event it clears the
 * pending slot and, when asked, replaces the stored ad.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class SingleAdListener implements AdListener {

  final NativeAdManager manager;
  final boolean replaceExisting;
  final String placementId;
  final AdListener listener;

  SingleAdListener(NativeAdManager manager, boolean replaceExisting, String placementId, AdListener listener) {
    this.manager = manager;
    this.replaceExisting = replaceExisting;
    this.placementId = placementId;
    this.listener = listener;
  }

  @Override
  public void onAdLoaded(BaseNativeAd ad) {
    // With replaceExisting false the loaded ad goes only to the listener, and nativeAds keeps its
    // previous ad or stays empty.
    if (replaceExisting) {
      BaseNativeAd lastAd = manager.nativeAds.get(placementId);
      if (lastAd != null) {
        lastAd.destroy();
        manager.nativeAds.remove(placementId);
      }
      manager.nativeAds.put(placementId, ad);
    }
    // Cleared on success and on failure, so a later createSingleNativeAd for this placement can
    // start a fresh load.
    manager.pendingAds.remove(placementId);
    if (listener != null) {
      listener.onAdLoaded(ad);
    }
  }

  @Override
  public void onAdFailed(BaseNativeAd ad) {
    // A failed load leaves the stored ad in place and calls backdateLoadTime on it instead.
    BaseNativeAd lastAd = manager.nativeAds.get(placementId);
    if (lastAd != null) {
      lastAd.backdateLoadTime();
    }
    Log.d(NativeAdManager.LOG_TAG, "adviewLoadError: " + placementId);
    manager.pendingAds.remove(placementId);
    if (listener != null) {
      listener.onAdFailed(ad);
    }
  }

  @Override
  public void onAdClicked(BaseNativeAd ad) {
    if (listener != null) {
      listener.onAdClicked(ad);
    }
  }
}
