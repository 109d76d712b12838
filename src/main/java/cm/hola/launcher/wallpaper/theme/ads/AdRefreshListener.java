/*
 * Listener for reloads started by updateCompositeAd: when the new ad loads it tells it to notify
 * its children, and failures and clicks are ignored.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class AdRefreshListener implements AdListener {

  final NativeAdManager manager;

  AdRefreshListener(NativeAdManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAdLoaded(BaseNativeAd ad) {
    ad.notifyChildren();
  }

  @Override
  public void onAdFailed(BaseNativeAd ad) {

  }

  @Override
  public void onAdClicked(BaseNativeAd ad) {

  }
}
