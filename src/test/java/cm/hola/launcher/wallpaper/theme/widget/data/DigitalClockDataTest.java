/*
 * Stores a location query in the weather prefs, builds DigitalClockData and waits for its listener
 * to fire, then checks that the fetched reading reached ThemeConstants and that the query was
 * kept. The replacement server answers the fetch, so it is started once before the test.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.server.ReplacementServer;

/** The home screen's weather refresh: the saved location is fetched and the widgets are told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitalClockDataTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void savedLocationIsFetchedAndTheWidgetsAreTold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        prefs.edit().putString("location", "lon=13.41&lat=52.52").apply();
        // Cleared so the "Berlin" check can pass only if this refresh wrote the city, not a test
        // run earlier in the same JVM.
        ThemeConstants.city = null;
        final int[] changes = {0};
        DigitalClockData data = new DigitalClockData(context);
        // Each listener call counts as a change; the loop below stops waiting at the first one.
        data.setListener(snapshot -> changes[0]++);
        // Up to 200 rounds of a 50 ms sleep and a main-looper idle, about ten seconds, give the
        // background fetch time to post its result to the main thread.
        for (int i = 0; i < 200 && changes[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no weather broadcast", changes[0] > 0);
        assertEquals("Berlin", ThemeConstants.city);
        assertEquals("10d", ThemeConstants.weatherCode);
        assertEquals("8", ThemeConstants.temperatureMin);
        // Kept as a query, so the next refresh asks for the same place.
        assertEquals("lon=13.41&lat=52.52", prefs.getString("location", null));
        // Reached only when every assertion above passes; a failed check skips this release.
        data.release();
    }
}
