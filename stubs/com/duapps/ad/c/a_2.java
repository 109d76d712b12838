package com.duapps.ad.c;

import java.util.List;

/**
 * Stand-in for the DU ad SDK's batch listener (not served), under the names the code calls:
 * a(List) loaded, a(error) failed.
 */
public interface a_2 {
    void a(List ads);

    void a(com.duapps.ad.a_2 error);
}
