/*
 * Adapts ad events to the lock screen activity: when a native ad loads, the activity's ad
 * container background is made visible, while clicks and load failures change nothing.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class AdListenerAdapter implements AdListener {

    final LockScreenActivity activity;

    AdListenerAdapter(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(BaseNativeAd ad) {
        activity.adContainerBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(BaseNativeAd ad) {
    }
    @Override
    public void onAdFailed(BaseNativeAd ad) {

    }
}
