/*
 * Checks CheckLocalLauncher's update notice by setting the installed versionName in Robolectric's
 * package info and running the remote-config task chain on a plain thread. One notification is
 * expected when the installed version is older than the server's, and none when it equals
 * remoteVersionCode.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void newerVersionOnTheServerGivesTheUpdateNoticeTheSameVersionNone() throws Exception {
        ReplacementServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set to 1.0.0 so that the version compared against the server's value is older.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        CheckLocalLauncher launcher = new CheckLocalLauncher(app);

        runOnTimerThread(launcher);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification's PendingIntent is unwrapped to the Intent that a tap would send.
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("https://play.google.com/store/apps/details?id=cm.hola.launcher.wallpaper.theme", tap.getDataString());

        manager.cancelAll();
        // Clearing the launcher's prefs makes the second run start from the same stored state as
        // the first.
        launcher.prefs.edit().clear().commit();
        // The installed version becomes the server's code as a string, so the check finds nothing
        // newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "" + launcher.remoteVersionCode;
        runOnTimerThread(launcher);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** The check runs on the update timer's thread, which has no Looper, so the request is synchronous. */
    private static void runOnTimerThread(CheckLocalLauncher launcher) throws InterruptedException {
        Thread thread = new Thread(new RemoteConfigTask(new LauncherSyncThread(launcher)));
        thread.start();
        // join waits for the whole chain, so any notification is already posted when the
        // assertions run.
        thread.join();
    }
}
