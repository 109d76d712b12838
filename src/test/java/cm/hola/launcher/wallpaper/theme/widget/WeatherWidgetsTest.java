/*
 * Fills the shared weather fields in ThemeConstants, sends the weather update broadcast and checks
 * that WeatherWidget4 and the diamond, both placed in a set-up activity's window, show the
 * reading. The broadcast carries no extras, so whatever the widgets show can only come from those
 * static fields.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeatherWidget4 and the diamond show the shared reading when told of it (WeatherWidget3: LauncherWeatherTest). */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetsTest {

    @Test
    public void widgetsShowTheReading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout home = new LinearLayout(activity);
        WeatherWidget4 widget4 = new WeatherWidget4(activity);
        WeatherWidgetDiamond diamond = new WeatherWidgetDiamond(activity);
        home.addView(widget4);
        home.addView(diamond);
        activity.setContentView(home);
        // Set before the broadcast is sent, because the widgets have nothing else to read the
        // reading from.
        ThemeConstants.weatherCode = "10d";
        ThemeConstants.summary = "light rain";
        ThemeConstants.temperature = "10";
        ThemeConstants.temperatureMin = "8";
        ThemeConstants.temperatureMax = "11";
        ThemeConstants.city = "Berlin";
        activity.sendBroadcast(new Intent("com.colo.update.weather"));
        // Broadcasts are delivered through the main looper, so idling it runs the widgets' update
        // before the asserts read their text.
        shadowOf(Looper.getMainLooper()).idle();

        // The widget shows "Rain", not the summary "light rain", so its condition text is its own
        // label and not a copy of the summary.
        assertEquals("Rain", text(widget4, R.id.text_weather));
        assertEquals("10°C", text(widget4, R.id.text_weather_temp));
        // The diamond joins minimum and maximum, 8 and 11, into one range, while widget4's field
        // shows only the current 10.
        assertEquals("8°C~11°C", text(diamond, R.id.text_weather_temp));
    }

    private static String text(android.view.View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
