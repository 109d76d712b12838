/*
 * Sends real HTTP requests through HttpURLConnection to the addresses the app uses and expects the
 * replacement server, started once for the class, to answer each route. Several tests read the
 * answers with the app's own parsers (WallpaperEntry, WallpaperModel, WeatherParser), so an answer
 * the app cannot parse fails here. fetch is the shared path: it posts a form when one is given and
 * returns any status with its body, while text also requires status 200 and decodes the body as
 * UTF-8.
 */
package replacement.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.WallpaperRepository;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperEntry;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.function.weather.LocationCallback;
import cm.hola.launcher.wallpaper.theme.function.weather.LocationLoader;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each route of the replacement server, reached by the app's host names as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplacementServerTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void themeListNamesPacksWhoseZipMatchesTheirMd5() throws Exception {
        // Every theme entry needs a screenshot answering 200; an entry with a download must also
        // serve a zip whose MD5 equals its md5 field and whose first entry lies under themepack_
        // followed by its mode.
        JSONArray themes = new JSONArray(text("https://cdn.themes.example/launcher/pip_download_theme_v1.json", null));
        int packs = 0;
        for (int i = 0; i < themes.length(); i++) {
            JSONObject theme = themes.getJSONObject(i);
            assertEquals(200, fetch(theme.getJSONArray("screenshots").getString(0), null).status);
            if (theme.has("download")) {
                byte[] zip = fetch(theme.getString("download"), null).body;
                assertEquals(theme.getString("md5"), Themes.md5(zip));
                ZipEntry first = new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry();
                assertTrue(first.getName(), first.getName().startsWith("themepack_" + theme.getString("mode") + "/"));
                packs++;
            }
        }
        // Entries without a download pass the loop without counting, so at least two entries must
        // carry a downloadable pack.
        assertTrue(packs >= 2);
    }

    @Test
    public void versionRecordAndAdConfigAnswer() throws Exception {
        assertEquals("1.2.5", new JSONObject(text("http://cdn.example/colo_launcher/update_new_version/PIPLauncher.json", null)).getString("versionCode"));
        JSONObject ads = new JSONObject(text("http://ads.example/launcher/ad_config/ad1_launcher_time.json", null));
        // The parsed values are thrown away: the parse itself is the check, since optString gives
        // an empty string for a missing key and Long.valueOf then throws NumberFormatException, as
        // it does for any non-numeric value.
        Long.valueOf(ads.getJSONArray("AdViewId").getJSONObject(0).optString("cache_time"));
        Long.valueOf(ads.optString("updateCacheTime"));
    }

    @Test
    public void passwordMailAcceptsOnlyWellFormedAddresses() throws Exception {
        // Both requests differ only in the email field, so status 1 for the first and anything
        // else for the second isolates the address check.
        assertEquals(1, new JSONObject(text("https://launcher.example/pwd.php", "email=a%40b.example&pwd=1234&lang=en")).getInt("status"));
        assertNotEquals(1, new JSONObject(text("https://launcher.example/pwd.php", "email=not-an-address&pwd=1234&lang=en")).getInt("status"));
    }

    @Test
    public void wallpaperCategoriesListAndImagesAnswer() throws Exception {
        // Walks the path the app takes: the first category's id builds the list URL, and the first
        // wallpaper of that list gives the picture and thumbnail URLs, each of which must answer
        // 200.
        JSONArray cates = new JSONObject(text(WallpaperRepository.getCategoriesUrl(), null)).getJSONArray("data");
        WallpaperEntry category = WallpaperEntry.fromJson(cates.getJSONObject(0));
        JSONObject list = new JSONObject(text(WallpaperRepository.getListUrl(category.categoryId), null));
        WallpaperModel first = WallpaperModel.fromJson(list.getJSONArray("data").getJSONObject(0));
        assertEquals(200, fetch(first.picUrl, null).status);
        assertEquals(200, fetch(first.thumbUrl, null).status);
    }

    @Test
    public void weatherByCityAndCoordinatesSuggestionsAndUnknownCity() throws Exception {
        // The %s slot takes either a city query such as q=Paris or a lon/lat pair, the two ways
        // the app asks for weather.
        String owm = "http://api.openweathermap.org/data/2.5/weather?%s&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID";
        WeatherInfo paris = WeatherParser.parseWeather(new JSONObject(text(String.format(owm, "q=Paris"), null)));
        assertEquals("03d", paris.iconCode);
        // The parsed location comes back in the same lon=&lat= query form that the weather prefs
        // keep for the next refresh.
        assertEquals("lon=2.35&lat=48.85", paris.location);
        assertEquals("Berlin", WeatherParser.parseWeather(new JSONObject(text(String.format(owm, "lon=13.0&lat=52.0"), null))).cityName);
        // An unknown city must answer 404; fetch returns it without asserting, unlike text.
        assertEquals(404, fetch(String.format(owm, "q=Atlantis"), null).status);
        // Suggestions for the prefix "Be" must hold exactly two results, the first naming Berlin
        // in its d field.
        JSONArray r = new JSONObject(text("http://search.yahoo.com/sugg/gossip/gossip-gl-location/?appid=weather&output=sd1&p2=pt&command=Be", null)).getJSONArray("r");
        assertEquals(2, r.length());
        assertTrue(r.getJSONObject(0).getString("d").contains("&n=Berlin"));
    }

    @Test
    public void ipLocationGivesTheCityOfThisMachine() throws Exception {
        // Either callback releases the latch, so a failure cannot hang the test; found stays null
        // then and the Paris check fails.
        CountDownLatch done = new CountDownLatch(1);
        String[] found = new String[1];
        LocationLoader.requestLocation(new LocationCallback() {
            @Override
            public void onCityFound(String city) {
                found[0] = city;
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });
        // The lookup runs off the test thread; 20 seconds is the longest the test waits for either
        // callback.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("Paris", found[0]);
    }

    private static String text(String url, String post) throws Exception {
        Response response = fetch(url, post);
        assertEquals(url, 200, response.status);
        return new String(response.body, StandardCharsets.UTF_8);
    }

    private static Response fetch(String url, String post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        Response response = new Response();
        response.status = connection.getResponseCode();
        // At status 400 and above HttpURLConnection's getInputStream throws, so the body is read
        // from getErrorStream instead; this is what lets the 404 case return normally.
        try (InputStream in = response.status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            response.body = in.readAllBytes();
        }
        return response;
    }

    /**
     * Status and raw body of one answer, kept apart so callers can check either.
     */
    private static class Response {
        int status;
        byte[] body;
    }
}
