package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK (not served), under the name the code calls: a failed request. The
 * stand-ins never fail.
 */
public class a_2 {
}
