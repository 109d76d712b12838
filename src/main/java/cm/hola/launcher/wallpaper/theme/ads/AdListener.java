/*
 * Callbacks an ad load reports through: success, a user click, or failure, each with the ad
 * involved.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public interface AdListener {

  void onAdLoaded(BaseNativeAd ad);

  void onAdClicked(BaseNativeAd ad);

  void onAdFailed(BaseNativeAd ad);

}
