/*
 * Callback used for reloads of an AdLoadingView: on success it clears the loading layout, creates
 * or reuses the ad holder, shows the ad and forwards it to the outer listener; on failure it
 * switches the loading layout to its error state.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class AdLoadCallback implements AdListener {
  final AdLoadingView adView;

  AdLoadCallback(AdLoadingView adView) {
    this.adView = adView;
  }

  @Override
  public void onAdLoaded(BaseNativeAd ad) {
    // Set before stopLoadingAnimation, which reads it to choose between discarding the loading
    // views and showing the error.
    adView.adLoaded = true;
    if (adView.adTypeView == null) {
      // Removing all children drops the loading layout before the first holder is added.
      adView.removeAllViews();
      adView.stopLoadingAnimation();
      adView.createAdTypeView();
    } else {
      // A loading layout added over the ad view already shown is dropped.
      adView.removeView(adView.loadingView);
      adView.stopLoadingAnimation();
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
    adView.adLoaded = false;
    adView.stopLoadingAnimation();
    if (adView.listener != null) {
      adView.listener.onAdFailed(ad);
    }
  };

}
