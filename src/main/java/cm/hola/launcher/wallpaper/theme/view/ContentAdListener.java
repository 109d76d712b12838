package cm.hola.launcher.wallpaper.theme.view;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

/** Puts the owner's ad into its container once the ad has loaded; failures and clicks change nothing. */
class ContentAdListener implements AdListener {
	final ContentLayout owner;

	ContentAdListener(ContentLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(BaseNativeAd ad) {
		owner.attachAdIfReady();
	}

	@Override
	public void onAdClicked(BaseNativeAd ad) {
	}

	@Override
	public void onAdFailed(BaseNativeAd ad) {
	}
}
