/*
 * Turns a finished NativeAdsManager batch into MultiNativeAd children. It pulls count ads from the
 * owner's manager, binds each to a new listener-less FacebookNativeAd keyed by index from 0,
 * stamps the owner's lastTime and notifies the owner's listener; an error only notifies.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.Calendar;

class FacebookBatchListener implements NativeAdsManager.Listener {
    final MultiNativeAd owner;
    /**
     * Requested batch size, the same count passed to the manager's constructor.
     */
    final int count;

    FacebookBatchListener(MultiNativeAd owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void onAdsLoaded() {
        for(int i=0; i<count; i++) {
            NativeAd nativeAd = owner.facebookLoader.nextNativeAd();
            FacebookNativeAd ad = new FacebookNativeAd(owner.context, owner.type, owner.placementId, owner.interval);
            ad.bindAd(nativeAd);
            owner.ads.put(i, ad);
        }
        owner.lastTime = Calendar.getInstance().getTimeInMillis();
        if(owner.listener != null)
            owner.listener.onAdLoaded(owner);
    }

    @Override
    public void onAdError(AdError error) {
        if(owner.listener != null)
            owner.listener.onAdFailed(owner);
    }
}
