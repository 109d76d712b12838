/*
 * Wraps the caller's listener for a composite ad load. Before forwarding each event it keeps
 * NativeAdManager's stored and pending maps in step.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class CompositeAdListener implements AdListener {

  final NativeAdManager manager;
  final String placementId;
  final AdListener listener;

  CompositeAdListener(NativeAdManager manager, String placementId, AdListener listener) {
    this.manager = manager;
    this.placementId = placementId;
    this.listener = listener;
  }

  @Override
  public void onAdLoaded(BaseNativeAd ad) {
    BaseNativeAd lastAd = manager.nativeAds.get(placementId);
    if (lastAd != null) {
      // lastAd.copyFrom(ad) runs before destroy and before the map swap; the new ad then takes its
      // place under placementId.
      lastAd.copyFrom(ad);
      lastAd.destroy();
      manager.nativeAds.remove(placementId);
    }
    manager.nativeAds.put(placementId, ad);
    // Clearing the pending entry lets createCompositeAd start another load for this placement.
    manager.pendingAds.remove(placementId);
    if (listener != null) {
      listener.onAdLoaded(ad);
    }
  }

  @Override
  public void onAdFailed(BaseNativeAd ad) {
    BaseNativeAd lastAd = manager.nativeAds.get(placementId);
    if (lastAd != null) {
      // On failure the stored ad is kept but backdated, and nothing new is stored.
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
