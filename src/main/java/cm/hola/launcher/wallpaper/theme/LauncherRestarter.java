/*
 * Runnable that restarts the launcher: it starts the Launcher activity from the fetch thread's
 * activity, requests garbage collection and finishes that activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

class LauncherRestarter implements Runnable
{
    final ThemeFetchThread owner;

    LauncherRestarter(ThemeFetchThread threadfetch)
    {
        owner = threadfetch;
    }

    public void run()
    {
        Intent intent = new Intent(owner.activity, Launcher.class);
        owner.activity.startActivity(intent);
        System.gc();
        owner.activity.finish();
    }
}
