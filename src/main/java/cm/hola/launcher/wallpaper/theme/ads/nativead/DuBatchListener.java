/*
 * Receives the result of a batched Du request for a MultiNativeAd. It wraps each returned ad in a
 * listener-less DuNativeAd child and reports success or failure to the owner's listener.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import android.util.Log;

import java.util.Calendar;
import java.util.List;

class DuBatchListener implements com.duapps.ad.c.a_2 {
    final MultiNativeAd owner;

    DuBatchListener(MultiNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void a(List list) {

        Log.d(MultiNativeAd.TAG, "initAllNativeAds: " + "onAdLoaded");

        // Children are keyed by list position from 0, and each replaces any child already stored
        // at that index.
        for(int i=0; i<list.size(); i++) {
            com.duapps.ad.entity.a.a_2 nativeAd = (com.duapps.ad.entity.a.a_2) list.get(i);
            DuNativeAd ad = new DuNativeAd(owner.context, owner.type, owner.placementId, owner.interval);
            ad.bindNativeAd(nativeAd);
            owner.ads.put(i, ad);
        }
        owner.lastTime = Calendar.getInstance().getTimeInMillis();
        if(owner.listener != null)
            owner.listener.onAdLoaded(owner);
    }

    @Override
    public void a(com.duapps.ad.a_2 adError) {
        if(owner.listener != null)
            owner.listener.onAdFailed(owner);
    }
}
