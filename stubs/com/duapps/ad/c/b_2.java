package com.duapps.ad.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.base.DuAdNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DU ad SDK's batch loader (not served), under the names the code calls: no
 * network. a() (load) is answered on the main thread with count plain ads made from the request.
 */
public class b_2 {
    private final Context context;
    private final int placementId;
    private final int count;
    private a_2 listener;

    public b_2(Context context, int placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<com.duapps.ad.entity.a.a_2> ads = new ArrayList<com.duapps.ad.entity.a.a_2>();
                for (int i = 0; i < count; i++) {
                    ads.add(new com.duapps.ad.entity.a.a_2(String.valueOf(placementId),
                            DuAdNetwork.placeholderImage(context)));
                }
                listener.a(ads);
            }
        });
    }

    /** Destroys. */
    public void b() {
        listener = null;
    }
}
