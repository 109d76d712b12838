package com.duapps.ad.entity.a;

import android.view.View;

/**
 * Stand-in for one ad of a DU ad SDK batch (not served), under the names the code calls: a plain
 * ad made from the request.
 */
public class a_2 {
    private final String title;
    private final String imageUrl;

    public a_2(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    /** Image URL. */
    public String b() {
        return imageUrl;
    }

    /** Icon URL. */
    public String c() {
        return imageUrl;
    }

    /** Call to action. */
    public String d() {
        return "Open";
    }

    /** Description. */
    public String e() {
        return "";
    }

    /** Title. */
    public String f() {
        return title;
    }

    /** Registers the view for clicks; a batch has no click listener, so nothing is reported. */
    public void a(View view) {
    }

    /** Destroys. */
    public void g() {
    }
}
