package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

/** The wallpaper preview against the replacement server: Download and Set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperScreensTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Before
    public void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        WallpaperRepository.getInstance().wallpapersByCate.clear();
    }

    @After
    public void destroyImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Category 1 as the repository loads it, opened in the preview at its first item. */
    private WallpaperImageShowActivity openPreview() {
        final boolean[] loaded = new boolean[1];
        WallpaperRepository.getInstance().loadWallpapers(1, 0, 30, 0, new PageLoadListener() {
            @Override
            public void onPageLoaded(boolean success, int cateId, int count, long updateTime) {
                loaded[0] = success;
            }
        });
        waitFor(() -> loaded[0]);
        ArrayList<WallpaperModel> items = WallpaperRepository.getInstance().getWallpapers(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperImageShowActivity.class);
        intent.putExtra("wallpaperItems", items);
        intent.putExtra("wallpaper", items.get(0));
        WallpaperImageShowActivity activity = Robolectric.buildActivity(WallpaperImageShowActivity.class, intent).setup().get();
        assertEquals("1/" + items.size(), activity.pageNumberText.getText().toString());
        return activity;
    }

    @Test
    public void downloadSavesTheImageToPictures() {
        WallpaperImageShowActivity activity = openPreview();
        activity.findViewById(R.id.btn_download).performClick();
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(saved.getPath(), saved.length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAppliesTheImageAsWallpaper() {
        WallpaperImageShowActivity activity = openPreview();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        activity.findViewById(R.id.applcation_buttion).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.sucessful_apply_wallpaper), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(View.INVISIBLE, WallpaperImageShowActivity.fragmentLayout.getVisibility());
    }
}
