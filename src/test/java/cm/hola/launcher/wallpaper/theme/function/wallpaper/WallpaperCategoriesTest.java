/*
 * Starts WallpaperActivity as the app launches it and checks that the two categories served become
 * two tab views. Selection is checked in both directions: a tapped tab moves the pager, and a
 * pager change moves the selection.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.server.ReplacementServer;

/** The wallpaper screen, in the app as it starts: categories from the replacement server become tabs that follow the pager. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperCategoriesTest {

    @BeforeClass
    public static void startServer() {
        // Runs before any test, so the category request made at activity start has a server to
        // answer it.
        ReplacementServer.startOnce();
    }

    @After
    public void destroyImageLoader() {
        // The image loader is process-wide; destroying it lets the next test's application set it
        // up again.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void categoryTabsSelectAndFollowThePages() {
        final WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Uses the polling helper of WallpaperScreensTest; the indicator turns visible only after
        // the categories arrive.
        WallpaperScreensTest.waitFor(() -> activity.indicator.getVisibility() == View.VISIBLE);
        // The indicator's first child holds one TextView per category, in the order the server
        // lists them.
        ViewGroup tabs = (ViewGroup) activity.indicator.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Nature", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("City", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The first tab starts selected, matching pager item 0.
        assertTrue(tabs.getChildAt(0).isSelected());

        // Tab to pager: clicking the second tab must move the pager to item 1 and select that tab.
        tabs.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        // Pager to tab: moving the pager back must select the first tab and clear the second.
        activity.viewPager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }
}
