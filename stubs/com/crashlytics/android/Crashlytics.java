package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics kit of Fabric (not served): reports nothing, only writes to the log.
 */
public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
