/*
 * Registered by FacebookNativeAd.initAdLoader on an ad that loads itself. An error clears loaded,
 * a load stamps lastTime and sets loaded, and every event, clicks included, goes on to the owner's
 * listener when set.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.Calendar;

class FacebookAdEventHandler implements AdListener {
    final FacebookNativeAd owner;

    FacebookAdEventHandler(FacebookNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A failure resets loaded even after an earlier success, so isLoaded reflects the latest
        // attempt.
        owner.loaded = false;
        if(owner.listener != null)
            owner.listener.onAdFailed(owner);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.lastTime = Calendar.getInstance().getTimeInMillis();
        owner.loaded = true;
        if(owner.listener != null)
            owner.listener.onAdLoaded(owner);
    }

    @Override
    public void onAdClicked(Ad ad) {
        if(owner.listener != null)
            owner.listener.onAdClicked(owner);
    }
}
