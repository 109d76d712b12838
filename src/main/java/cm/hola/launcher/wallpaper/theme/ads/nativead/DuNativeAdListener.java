/*
 * Relays the outcome of a DuNativeAd's own loader to that ad. A failure clears loaded, a success
 * stamps lastTime and sets loaded, and every event, clicks included, goes on to the owner's
 * listener when one is set.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;

import java.util.Calendar;

class DuNativeAdListener implements c_2 {
    final DuNativeAd owner;

    DuNativeAdListener(DuNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void a(e nativeAd, a_2 adError) {
        owner.loaded = false;
        if(owner.listener != null)
            owner.listener.onAdFailed(owner);
    }

    @Override
    public void a(e nativeAd) {
        owner.lastTime = Calendar.getInstance().getTimeInMillis();
        owner.loaded = true;
        if(owner.listener != null)
            owner.listener.onAdLoaded(owner);
    }

    @Override
    public void b(e nativeAd) {
        if(owner.listener != null)
            owner.listener.onAdClicked(owner);
    }
}
