/*
 * Registered by FacebookNativeAd.bindAd on ads handed out by a batch manager. It updates the
 * owner's loaded flag and lastTime on error or load, and forwards every event to the owner's
 * listener, which stays null for such children until one is set.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.Calendar;

class FacebookAdEventListener implements AdListener {
    final FacebookNativeAd owner;

    FacebookAdEventListener(FacebookNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad nativeAd, AdError adError) {
        owner.loaded = false;
        if(owner.listener != null)
            owner.listener.onAdFailed(owner);
    }

    @Override
    public void onAdLoaded(Ad nativeAd) {
        owner.lastTime = Calendar.getInstance().getTimeInMillis();
        owner.loaded = true;
        if(owner.listener != null)
            owner.listener.onAdLoaded(owner);
    }

    @Override
    public void onAdClicked(Ad nativeAd) {
        if(owner.listener != null)
            owner.listener.onAdClicked(owner);
    }
}
