/*
 * Ad callback for the theme switcher: a loaded ad makes the activity add its placeholder themes,
 * while clicks and failures are ignored, so a failed ad adds no placeholders.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class ThemeSwitcherAdListener implements AdListener {
	final ThemeSwitcherActivity activity;

	ThemeSwitcherAdListener(ThemeSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(BaseNativeAd ad) {
		activity.addPlaceholderThemes();
	}

	@Override
	public void onAdClicked(BaseNativeAd ad) {
	}

	@Override
	public void onAdFailed(BaseNativeAd ad) {
	}
}
