package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network (not served): no network. A batch load is answered on the
 * main thread with onAdsLoaded; each nextNativeAd() is a plain ad made from the request.
 */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        return new NativeAd(context, placementId);
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
