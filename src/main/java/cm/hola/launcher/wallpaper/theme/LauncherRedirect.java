/*
 * Runnable that starts the Launcher activity from the activity held by the owning thread's host,
 * then finishes that activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

/**
 * Launch primary launcher
 */

class LauncherRedirect implements Runnable {
    final PreloadThread owner;

    LauncherRedirect(PreloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.host.activity, Launcher.class);
        owner.host.activity.startActivity(intent);
        // Asks for garbage collection before finishing; the runtime treats this only as a hint.
        System.gc();
        owner.host.activity.finish();
    }
}
