/*
 * Reacts to native ad events, but only a loaded ad does anything. It sets CustomizeItemAppView's
 * receiver flag and broadcasts the ad_shortcutview_reload action through the launcher's
 * application context. Clicks and failures are ignored.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemAppView;

class AdShortcutListener implements AdListener {
	final Launcher launcher;

	AdShortcutListener(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onAdClicked(BaseNativeAd ad) {
	}

	@Override
	public void onAdFailed(BaseNativeAd ad) {
	}

	@Override
	public void onAdLoaded(BaseNativeAd ad) {
		Intent intent = new Intent("ad_shortcutview_reload");
		// The flag is already true by the time the broadcast is sent.
		CustomizeItemAppView.adReceiverRegistered = true;
		this.launcher.getApplicationContext().sendBroadcast(intent);
	}
}
