package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the Fabric SDK (not served): remembers that it was started, sends nothing.
 */
public final class Fabric {
    private static boolean initialized;

    private Fabric() {
    }

    public static void with(Context context, Crashlytics kit) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
