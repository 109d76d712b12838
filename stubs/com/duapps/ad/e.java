package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.base.DuAdNetwork;

/**
 * Stand-in for the DU ad SDK's single native ad (not served), under the names the code calls: no
 * network. c() (load) is answered on the main thread with one plain ad made from the request: the
 * placement id as title and a solid placeholder image. A click on the view given to a(View) is
 * reported through b(ad).
 */
public class e {
    private final Context context;
    private final int placementId;
    private c_2 listener;

    public e(Context context, int placementId, int cacheSize) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(e.this);
                }
            }
        });
    }

    /** Destroys. */
    public void d() {
        listener = null;
    }

    /** Title. */
    public String e() {
        return String.valueOf(placementId);
    }

    /** Description. */
    public String f() {
        return "";
    }

    /** Icon URL. */
    public String g() {
        return DuAdNetwork.placeholderImage(context);
    }

    /** Image URL. */
    public String h() {
        return DuAdNetwork.placeholderImage(context);
    }

    /** Call to action. */
    public String i() {
        return "Open";
    }

    /** Registers the view for clicks. */
    public void a(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(e.this);
                }
            }
        });
    }
}
