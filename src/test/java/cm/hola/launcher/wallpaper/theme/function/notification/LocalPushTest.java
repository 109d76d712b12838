/*
 * Checks that BGService.checkAndNotify posts a push stored as JSON in the app-private file
 * localPush.json once its time has passed, then deletes the file so a second check posts nothing.
 * The notification's tap intent must open Launcher with the boolean extra "LocalPush" set. A push
 * dated in the future posts nothing and its file stays in place. Both tests call checkAndNotify on
 * the test thread with the interrupt flag set beforehand.
 */
package cm.hola.launcher.wallpaper.theme.function.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cm.hola.launcher.wallpaper.theme.Launcher;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    @Test
    public void storedPushIsPostedOnceAndItsTapOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A time already in the past, so the push is due on the first check.
        store(app, "2020-1-1 10:00:00");
        BGService service = Robolectric.buildService(BGService.class).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Thread.currentThread().interrupt(); // ends the worker's pause at once
        service.checkAndNotify();

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Hello", shadowOf(notification).getContentTitle().toString());
        // The file is gone after posting, which is why the second check below has nothing to post.
        assertFalse(app.getFileStreamPath("localPush.json").exists());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Launcher.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("LocalPush", false));

        // Clearing the posted notifications makes the zero count at the end measure only the
        // second call.
        manager.cancelAll();
        // Set again because a sleep that throws InterruptedException clears the thread's
        // interrupted status.
        Thread.currentThread().interrupt();
        service.checkAndNotify();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pushDueLaterWaitsInItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Far in the future, so the check must leave the push waiting.
        store(app, "2099-1-1 10:00:00");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Thread.currentThread().interrupt();
        Robolectric.buildService(BGService.class).get().checkAndNotify();

        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertTrue(app.getFileStreamPath("localPush.json").exists());
    }

    /**
     * Writes one push with id, title, content and a "year-month-day hour:minute:second" time;
     * MODE_PRIVATE replaces any earlier content of the file.
     */
    private static void store(Context context, String time) throws Exception {
        try (FileOutputStream out = context.openFileOutput("localPush.json", Context.MODE_PRIVATE)) {
            out.write(("{\"id\":\"1\",\"title\":\"Hello\",\"content\":\"New themes\",\"time\":\"" + time + "\"}").getBytes("UTF-8"));
        }
    }
}
