/*
 * Callback passed with AdBaseView's first load; it does what the reload callback does: create the
 * holder if missing, show the ad, record it as currentAd, and forward every event to the listener
 * if present.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class AdViewLoadCallbackAlt implements AdListener {
  final AdBaseView adView;

  AdViewLoadCallbackAlt(AdBaseView adView) {
    this.adView = adView;
  }

  @Override
  public void onAdLoaded(BaseNativeAd ad) {
    if (adView.adTypeView == null) {
      adView.createAdTypeView();
    }
    adView.adTypeView.showAd(ad);
    adView.currentAd = ad;
    if (adView.listener != null) {
      adView.listener.onAdLoaded(ad);
    }
  }

  @Override
  public void onAdClicked(BaseNativeAd ad) {
    if (adView.listener != null) {
      adView.listener.onAdClicked(ad);
    }
  }

  @Override
  public void onAdFailed(BaseNativeAd ad) {
    // Failure leaves the view hidden unless an earlier ad already revealed it.
    if (adView.listener != null) {
      adView.listener.onAdFailed(ad);
    }
  }

}
