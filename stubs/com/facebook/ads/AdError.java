package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (not served): a failed request. The stand-ins never fail.
 */
public class AdError {
}
