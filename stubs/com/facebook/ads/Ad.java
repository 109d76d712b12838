package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (not served): the type every ad has.
 */
public interface Ad {
}
