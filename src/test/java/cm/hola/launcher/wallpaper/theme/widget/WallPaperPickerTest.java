/*
 * Runs WallPaperPicker through a full pick. It starts an ACTION_PICK activity for a result and
 * receives a content Uri whose stream is a PNG. The test then waits for the shadow
 * WallpaperManager to hold a system bitmap. Finally it checks the first broadcast for the app's
 * action and a call_back_type extra of 1006, and that the picker is finishing.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallPaperPickerTest {

    @Test
    public void pickedImageBecomesTheWallpaperAndTheLauncherIsToldToRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow content resolver serves the PNG bytes registered below for this Uri.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 30 by 60 image encoded as PNG, so the picker has real image bytes to decode.
        Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        WallPaperPicker picker = Robolectric.buildActivity(WallPaperPicker.class).setup().get();
        // setup has already run the picker's creation, which requested the pick.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the picked Uri as the result data.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Wall-clock polling, 20 ms apart, for up to five seconds. The assertion after it fails if
        // no bitmap has arrived.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The first broadcast sent is taken as the refresh.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("cm.hola.launcher.wallpaper.theme.action", refresh.getAction());
        assertEquals(1006, refresh.getIntExtra("call_back_type", 0));
        assertTrue(picker.isFinishing());
    }
}
