package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK (not served), under the name the code calls: events of one ad,
 * a(ad, error) failed, a(ad) loaded, b(ad) clicked.
 */
public interface c_2 {
    void a(e ad, a_2 error);

    void a(e ad);

    void b(e ad);
}
