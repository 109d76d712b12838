package cm.hola.launcher.wallpaper.theme.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;
import replacement.server.ReplacementServer;

/**
 * The ads as the Application sets them up (NativeAdManager.init, no Facebook app: the DU source):
 * the config from the bundled asset, then from the server on the time tick; each ad view type
 * shows the stand-in's ad and hands a tap on its registered view to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    @BeforeClass
    public static void server() throws Exception {
        ReplacementServer.startOnce();
    }

    @Test
    public void theTimeTickLoadsTheConfigFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("sharePreferences_cachetime", 0);
        // the bundled asset: ten minutes for the search placements, DU ids by placement
        assertEquals(600000L, NativeAdManager.cacheEntries.get("FB_PLACEMENT_ID_SEARCH_TOP").cacheTimeMillis);
        assertTrue(NativeAdManager.getInstance().initialized);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        for (int i = 0; i < 100 && !prefs.contains("allads_cachetime"); i++) {
            Thread.sleep(50);
            idle(100);
        }
        // the server's config, stored for the next start, with its refresh interval (asset: 1 h)
        assertTrue(prefs.getString("allads_cachetime", "").contains("FACEBOOK_PLACEMENT_ID_PANEL"));
        assertEquals(7200000L, prefs.getLong("update_time_from_service", 0));
    }

    @Test
    public void eachAdTypeShowsThePlainAdAndATapReachesItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        // an ad stored by a screen of an earlier test in this JVM would be shown without a load
        NativeAdManager.getInstance().nativeAds.remove("YOUR_FACEBOOK_PLACEMENT_ID");
        for (int type = 1; type <= 6; type++) {
            final BaseNativeAd[] seen = new BaseNativeAd[2];
            AdBaseView view = new AdBaseView(app, type, "YOUR_FACEBOOK_PLACEMENT_ID", new AdListener() {
                @Override
                public void onAdLoaded(BaseNativeAd ad) {
                    seen[0] = ad;
                }

                @Override
                public void onAdClicked(BaseNativeAd ad) {
                    seen[1] = ad;
                }

                @Override
                public void onAdFailed(BaseNativeAd ad) {
                }
            });
            assertEquals(View.GONE, view.getVisibility());
            idle(100);
            assertNotNull("type " + type, seen[0]);
            assertEquals(View.VISIBLE, view.getVisibility());
            // the stand-in's ad is titled by its DU placement id
            assertNotNull("type " + type, find(view, "10003", false));
            find(view, null, true).performClick();
            assertSame("type " + type, seen[0], seen[1]);
        }
    }

    /** The TextView with this text, or (clickable) the view registered for the ad's clicks. */
    private static View find(View root, String text, boolean clickable) {
        if (clickable ? root.hasOnClickListeners()
                : root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
