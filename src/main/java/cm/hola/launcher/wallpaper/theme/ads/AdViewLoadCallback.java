/*
 * Callback for AdBaseView reloads: a loaded ad gets a holder created on first use, is shown and
 * becomes currentAd, and each event is passed on to the outer listener when one is set.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class AdViewLoadCallback implements AdListener {
  final AdBaseView adView;

  AdViewLoadCallback(AdBaseView adView) {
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
    // No view state changes on failure; the slot stays as it was.
    if (adView.listener != null) {
      adView.listener.onAdFailed(ad);
    }
  }

}
