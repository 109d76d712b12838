/*
 * Holds a batch of child native ads from one placement. The constructor builds a Facebook or Du
 * batch loader according to type, and load starts it. The batch listener then fills the ads map
 * with children keyed from 0 and notifies this object's listener. Callers read children with
 * getChildAd, can carry per-child listeners over between batches with copyFrom, and can replay
 * onAdLoaded to each child's listener with notifyChildren.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import android.content.Context;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.AdConfig;
import cm.hola.launcher.wallpaper.theme.ads.AdListener;

import com.duapps.ad.c.b_2;
import com.facebook.ads.NativeAdsManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultiNativeAd extends BaseNativeAd {
    static final String TAG = MultiNativeAd.class.getSimpleName();
    /**
     * Children keyed by batch position; the batch listeners write them and this class reads them.
     */
    HashMap<Integer, BaseNativeAd> ads = new HashMap<Integer, BaseNativeAd>();

    NativeAdsManager facebookLoader = null;
    private b_2 duapsLoader = null;

    public MultiNativeAd(Context context, int size, AdListener l, String placementId, long interval, int count) {
        super(context, size, l, placementId, interval);
        this.count = count;
        loadChildAds(count);
    }

    /**
     * Any type other than 1 or 2 creates no loader, so load never fills the map.
     */
    public void loadChildAds(int count) {
        switch(type) {
            case 1:
                facebookLoader = new NativeAdsManager(context, placementId, count);
                facebookLoader.setListener(new FacebookBatchListener(this, count));
                break;

            case 2:
                Log.d(TAG, "initAllNativeAds: " + "LOADBAIDU");
                duapsLoader = new b_2(context, Integer.valueOf(placementId), count);

                DuBatchListener batchListener = new DuBatchListener(this);
                duapsLoader.a(batchListener);
                break;
        }
    }

	@Override
	public void load() {
        if(!AdConfig.canLoadAds(context))
            return;

        if(facebookLoader != null)
            facebookLoader.loadAds();
        if(duapsLoader != null) {
            duapsLoader.a();
        }
        // Stamped when the request starts; the batch listener stamps it again on success.
        lastTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public BaseNativeAd getChildAd(int index) {
        // Returns null for an index at or above the number of stored children, or when no entry
        // exists for it.
        return index >= ads.size() ? null : ads.get(index);
    }

    @Override
    public void notifyChildren() {
        Iterator<Map.Entry<Integer, BaseNativeAd>> entries = ads.entrySet().iterator();
        while(entries.hasNext()) {
            Map.Entry<Integer, BaseNativeAd> entry = entries.next();
            BaseNativeAd ad = entry.getValue();
            AdListener listener = ad.getListener();
            if(listener != null)
                listener.onAdLoaded(ad);
        }
    }

    @Override
    public void copyFrom(BaseNativeAd o) {
        // Casts without checking, so o must be a MultiNativeAd. For each index below count where
        // both sides hold a child, o's child takes this batch's child's listener.
        MultiNativeAd mId = (MultiNativeAd)o;
        for(int i=0; i<getCount(); i++) {
            BaseNativeAd me = getChildAd(i);
            BaseNativeAd you = mId.getChildAd(i);
            if(me != null && you != null)
                you.setListener(me.getListener());
        }
    }

    @Override
    public void destroy() {
        // Destroys every child, empties the map and detaches both loaders' listeners so late batch
        // results no longer reach this object.
        Iterator<Map.Entry<Integer, BaseNativeAd>> entries = ads.entrySet().iterator();
        while(entries.hasNext()) {
            Map.Entry<Integer, BaseNativeAd> entry = entries.next();
            entry.getValue().destroy();
        }
        ads.clear();
        if(facebookLoader != null)
            facebookLoader.setListener((NativeAdsManager.Listener)null);
        if(duapsLoader != null) {
            duapsLoader.a(null);
            duapsLoader.b();
            duapsLoader = null;
        }
    }

    @Override
    public void setInterval(long _interval) {
        Iterator<Map.Entry<Integer, BaseNativeAd>> entries = ads.entrySet().iterator();
        while(entries.hasNext()) {
            Map.Entry<Integer, BaseNativeAd> entry = entries.next();
            entry.getValue().setInterval(_interval);
        }
        interval = _interval;
    }
}
