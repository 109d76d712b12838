/*
 * Drives the online wallpaper screens against ReplacementServer. openPreview loads category 1
 * through WallpaperRepository and opens WallpaperImageShowActivity on its first item, which the
 * download and set-wallpaper tests then use. Other tests cover the category pager with its
 * thumbnail tap, and a client pointed at an unreachable proxy. waitFor is shared with
 * WallpaperCategoriesTest. tearDown clears the image loader and the repository's per-category
 * cache, both singletons that outlive a test.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;

import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

/** The online wallpaper screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    /**
     * LauncherApplication sets the image loader up once per process; it is torn down so that the
     * next test's app sets it up again, for that app's cache folder.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        // Without this, items loaded for a category would carry over into the next test instead of
        // being loaded again.
        WallpaperRepository.getInstance().wallpapersByCate.clear();
    }

    /**
     * Polls until the condition holds, failing with "timed out" after 15 s of wall-clock time.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the main looper 50 ms of virtual time so posted and delayed UI
            // work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real-time pause gives the HTTP and image threads time to deliver results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** Category 1 as the repository loads it, opened in the preview at its first item. */
    private WallpaperImageShowActivity openPreview() {
        // One-element array so the anonymous listener can write the result. A failed load leaves
        // it false, so waitFor times out instead of passing.
        final boolean[] loaded = new boolean[1];
        WallpaperRepository.getInstance().loadWallpapers(1, 0, 30, 0, new PageLoadListener() {
            @Override
            public void onPageLoaded(boolean success, int cateId, int count, long updateTime) {
                loaded[0] = success;
            }
        });
        waitFor(() -> loaded[0]);
        // The loaded list is passed whole to the preview, and its first item is the one shown.
        ArrayList<WallpaperModel> items = WallpaperRepository.getInstance().getWallpapers(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperImageShowActivity.class);
        intent.putExtra("wallpaperItems", items);
        intent.putExtra("wallpaper", items.get(0));
        WallpaperImageShowActivity activity = Robolectric.buildActivity(WallpaperImageShowActivity.class, intent).setup().get();
        // The page text is the 1-based position over the count; with 5 items it must read "1/5".
        assertEquals("1/" + items.size(), activity.pageNumberText.getText().toString());
        return activity;
    }

    @Test
    public void downloadSavesTheImageToPictures() {
        WallpaperImageShowActivity activity = openPreview();
        activity.findViewById(R.id.btn_download).performClick();
        // A toast appears when the save ends, whatever the outcome; the text is checked
        // afterwards.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The path handed to the media scanner is the saved file; a non-zero length shows bytes
        // were written.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(saved.getPath(), saved.length() > 0);
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAppliesTheImageAsWallpaper() {
        WallpaperImageShowActivity activity = openPreview();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        activity.findViewById(R.id.applcation_buttion).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.sucessful_apply_wallpaper), ShadowToast.getTextOfLatestToast());
        // The shadow keeps the bitmap set for the system wallpaper, so non-null means it was
        // applied.
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // fragmentLayout is static on the activity, so it is read through the class.
        assertEquals(View.INVISIBLE, WallpaperImageShowActivity.fragmentLayout.getVisibility());
    }

    @Test
    public void categoriesBecomeTabsAndATappedThumbnailOpensThePreview() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // The adapter is set only after the categories have loaded.
        waitFor(() -> activity.viewPager.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.indicator.getVisibility());
        // One page per category held by the repository.
        assertEquals(WallpaperRepository.getInstance().categories.size(), activity.viewPager.getAdapter().getCount());
        assertEquals("Nature", activity.viewPager.getAdapter().getPageTitle(0));

        WallpaperFragment page = (WallpaperFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.gridView.getChildCount() > 0);
        // The grid's adapter may hold more cells than wallpapers, but never fewer.
        assertTrue(page.gridView.getAdapter().getCount() >= page.getWallpapers().size());
        ImageView thumb = page.gridView.getChildAt(0).findViewById(R.id.img_thumb);
        // Waiting for the first thumbnail makes sure the image loader has filled that cell before
        // it is tapped.
        waitFor(() -> thumb.getDrawable() != null);

        page.gridView.performItemClick(page.gridView.getChildAt(0), 0, 0);
        // The started activity is only recorded, so the test builds the preview itself from the
        // recorded intent.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperImageShowActivity.class.getName(), preview.getComponent().getClassName());
        WallpaperImageShowActivity show = Robolectric.buildActivity(WallpaperImageShowActivity.class, preview).setup().get();
        assertEquals("1/" + page.getWallpapers().size(), show.pageNumberText.getText().toString());
    }

    @Test
    public void withNoServerTheScreenStaysEmpty() {
        // The client comes from HttpClientProvider and is shared, so the changes below are undone
        // in the finally block.
        AsyncHttpClient client = HttpClientProvider.getClient();
        // Routes every request through a local proxy on port 9, so no connection reaches the
        // server.
        client.setProxy("127.0.0.1", 9);
        // No retries, so the failure is reported at once.
        client.setMaxRetriesAndTimeout(0, 0);
        try {
            WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            // A Boolean array, so null means "not reported yet" and FALSE means a failed load.
            final Boolean[] loaded = new Boolean[1];
            // Calls the loader directly to get its result through the callback.
            activity.getCacheManager().loadCategories(success -> loaded[0] = success);
            waitFor(() -> loaded[0] != null);
            assertEquals(Boolean.FALSE, loaded[0]);
            // After a failed load the tabs stay hidden and the pager gets no adapter.
            assertEquals(View.GONE, activity.indicator.getVisibility());
            assertEquals(null, activity.viewPager.getAdapter());
        } finally {
            // Removes the proxy and restores the retry settings the other tests depend on.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            client.setMaxRetriesAndTimeout(5, 1500);
        }
    }
}
