/*
 * Checks that a launcher built without the manager fetches the weather for the city the server
 * reports and shows it in the home screen's weather widget. The server is started before any test.
 * The test clears the static city and weather fields and marks the guide seen, then polls the main
 * looper until the widget exists and a city is set. It then checks the stored location, the
 * temperature text and the detail screen the widget opens.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherDetailActivity;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;
import cm.hola.launcher.wallpaper.theme.widget.WeatherWidget3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.server.ReplacementServer;

/**
 * The home screen fetches the weather of the city found by IP (replacement server); the bundled
 * theme's weather widget shows it and opens the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherWeatherTest {

    @BeforeClass
    public static void startServer() {
        // Runs before the test, so the launcher's requests have an answer from the start.
        ReplacementServer.startOnce();
    }

    @Test
    public void theWeatherWidgetShowsTheWeatherOfTheCityFoundByIp() throws Exception {
        // Static fields can keep values from an earlier test, so they are cleared to prove that
        // this run set them.
        ThemeConstants.weatherInfo = null;
        ThemeConstants.city = null;
        LauncherHarness.guideSeen();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        WeatherWidget3 widget = null;
        // Up to 200 rounds of a 50 ms real sleep, about ten seconds, give background work real
        // time; each round then runs posted main-thread work and searches the view tree again.
        for (int i = 0; i < 200 && (widget == null || ThemeConstants.city == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            widget = find(launcher.getWindow().getDecorView());
        }
        assertNotNull("no weather widget on the home screen", widget);
        assertEquals("Paris", ThemeConstants.city);
        assertEquals("lon=2.35&lat=48.85", launcher.mLocationPrefs.getString("location", null));
        assertEquals("14°C", ((TextView) widget.findViewById(R.id.widget_weather_clock_temperature)).getText().toString());

        widget.findViewById(R.id.widget_weather_layout).performClick();
        assertEquals(WeatherDetailActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree that returns the first WeatherWidget3 found, or null if
     * there is none.
     */
    private static WeatherWidget3 find(View view) {
        if (view instanceof WeatherWidget3) {
            return (WeatherWidget3) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WeatherWidget3 found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
