package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.server.ReplacementServer;

/** The home screen fetches the weather of the city found by IP (replacement server). */
@RunWith(RobolectricTestRunner.class)
public class LauncherWeatherTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void theHomeScreenGetsTheWeatherOfTheCityFoundByIp() throws Exception {
        ThemeConstants.weatherInfo = null;
        ThemeConstants.city = null;
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(ThemeModel.getPrefsName(), 0).edit().putBoolean("show_guide", false).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 200 && ThemeConstants.city == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Paris", ThemeConstants.city);
        assertEquals("lon=2.35&lat=48.85", launcher.mLocationPrefs.getString("location", null));
    }
}
