/*
 * Runs WeatherDetailActivity against ReplacementServer. With no cached reading, the screen finds
 * the city by IP, shows its weather, stores a location preference, fills ThemeConstants and sends
 * the "com.colo.update.weather" broadcast. With a cached reading, the city search lists cities
 * matching a typed prefix; choosing one shows its weather, and a prefix with no match shows the
 * no-city text. ThemeConstants is static, so each test clears its cached reading first.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.server.ReplacementServer;

/** The weather detail screen against the replacement server (stubs/replacement/data/cities.csv). */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Before
    public void noCachedWeather() {
        // A null reading sends the activity down the IP lookup path; openSearch sets one to skip
        // it.
        ThemeConstants.weatherInfo = null;
    }

    @Test
    public void opensWithTheWeatherOfTheCityFoundByIp() throws Exception {
        // Counts update broadcasts; an array so the receiver can change it.
        final int[] updates = {0};
        // Registered before the activity starts, so the broadcast cannot be missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates[0]++;
            }
        }, new IntentFilter("com.colo.update.weather"));
        final WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        // The broadcast goes out after the screen, the preference and ThemeConstants are set.
        waitFor(() -> updates[0] > 0);
        assertEquals("Paris", activity.addressText.getText().toString());
        assertEquals("Cloudy", ((android.widget.TextView) activity.findViewById(R.id.text_weather)).getText().toString());
        // The format is low°/high°C; for Paris the server gives 11 and 17.
        assertEquals("11\u00B0/17\u00B0C", ((android.widget.TextView) activity.findViewById(R.id.weather_detail_tep)).getText().toString());
        // The stored location is the found city's longitude and latitude as a query string.
        assertEquals("lon=2.35&lat=48.85", activity.prefs.getString("location", null));
        assertEquals("14", ThemeConstants.temperature);
    }

    @Test
    public void choosingASearchedCityShowsItsWeather() throws Exception {
        final WeatherDetailActivity activity = openSearch();
        // "Mos" matches only Moscow, so the list has exactly one row.
        activity.cityQueryEdit.setText("Mos");
        waitFor(() -> activity.cityList.getVisibility() == View.VISIBLE);
        assertEquals(1, activity.cityAdapter.getCount());
        // The row is built straight from the adapter, so the test does not depend on the list
        // having been laid out.
        View row = activity.cityAdapter.getView(0, null, activity.cityList);
        assertEquals("Moscow, Moscow, Russia", ((android.widget.TextView) row.findViewById(R.id.textViewAddress)).getText().toString());
        activity.cityList.performItemClick(row, 0, 0);
        // The address starts as "Cached", so the wait ends only once the chosen city's weather is
        // shown.
        waitFor(() -> "Moscow".equals(activity.addressText.getText().toString()));
        assertEquals(View.VISIBLE, activity.detailView.getVisibility());
        assertEquals("Snow", ((android.widget.TextView) activity.findViewById(R.id.text_weather)).getText().toString());
        // Below zero the readings round to the nearest degree.
        assertEquals("-6\u00B0/-2\u00B0C", ((android.widget.TextView) activity.findViewById(R.id.weather_detail_tep)).getText().toString());
        assertEquals("Moscow", ThemeConstants.city);
    }

    @Test
    public void anUnknownCityShowsTheNoCityText() throws Exception {
        final WeatherDetailActivity activity = openSearch();
        // A prefix that no city matches.
        activity.cityQueryEdit.setText("Xyz");
        waitFor(() -> activity.noCityText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.cityList.getVisibility());
        // The loading bar is hidden again once the search has ended.
        assertEquals(View.INVISIBLE, activity.loadingBar.getVisibility());
    }

    /** The detail screen with a cached reading (no IP lookup), switched to the city search. */
    private static WeatherDetailActivity openSearch() {
        // A reading with only a city name is enough to skip the IP lookup.
        WeatherInfo cached = new WeatherInfo();
        cached.cityName = "Cached";
        ThemeConstants.weatherInfo = cached;
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        activity.selectCityButton.performClick();
        assertEquals(View.VISIBLE, activity.searchAddressView.getVisibility());
        return activity;
    }

    /**
     * Up to 200 rounds of running due main-looper tasks and then sleeping 50 ms, about 10 s;
     * unlike the wallpaper helper it does not advance virtual time.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Checks one final time, so a condition that becomes true after the last sleep still
        // passes.
        assertTrue("timed out", condition.call());
    }
}
