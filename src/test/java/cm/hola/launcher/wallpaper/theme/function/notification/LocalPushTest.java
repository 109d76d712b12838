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

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    @Test
    public void storedPushIsPostedOnceAndItsTapOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = app.openFileOutput("localPush.json", Context.MODE_PRIVATE)) {
            out.write("{\"id\":\"1\",\"title\":\"Hello\",\"content\":\"New themes\",\"time\":\"2020-1-1 10:00:00\"}".getBytes("UTF-8"));
        }
        BGService service = Robolectric.buildService(BGService.class).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Thread.currentThread().interrupt(); // ends the worker's pause at once
        service.checkAndNotify();

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Hello", shadowOf(notification).getContentTitle().toString());
        assertFalse(app.getFileStreamPath("localPush.json").exists());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("cm.hola.launcher.wallpaper.theme.Launcher", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("LocalPush", false));

        manager.cancelAll();
        Thread.currentThread().interrupt();
        service.checkAndNotify();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
