/*
 * Robolectric tests on a tall xxhdpi screen that drive the real launcher through LauncherHarness
 * helpers. Before each test, one app is installed and the launcher is started. The tests then
 * advance the main looper with idle and feed touches directly to views. The replacement server is
 * started once for the whole class. After each test, the current theme pack in WallpaperCache is
 * cleared, so a pack set by one test does not carry into the next. Work that finishes
 * asynchronously is awaited with bounded polls that sleep real time and then idle the looper.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemePackParser;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.view.adviewdrag.AdViewContainter;
import replacement.server.ReplacementServer;

/**
 * The home screen's ad places, from the program's start: the pull-down panel behind the toy, the
 * gift item's screen and the "more apps" shortcut of the bundled pack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdsHomeScreenTest {
    private Launcher launcher;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once per class and before the per-test setup, so every test finds the server
        // already up.
        ReplacementServer.startOnce();
    }

    @Before
    public void start() throws Exception {
        install(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), null);
        launcher = startLauncher(false);
    }

    @After
    public void noCurrentPack() {
        // Clearing the pack after every test lets each test start from the bundled pack.
        WallpaperCache.getInstance().setTheme(null);
    }

    /**
     * Returns the first workspace view whose tag is an ItemInfo with a component of this class
     * name, or null; callers assert non-null where it matters.
     */
    private View item(String className) {
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            Object tag = v.getTag();
            if (tag instanceof ItemInfo && ((ItemInfo) tag).componentName != null
                    && className.equals(((ItemInfo) tag).componentName.getClassName())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Counts visible AdBaseView nodes in the whole subtree. Only each node's own visibility is
     * checked, so a visible ad under a hidden parent still counts.
     */
    private static int shownAds(View root) {
        int n = root instanceof AdBaseView && root.getVisibility() == View.VISIBLE ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += shownAds(((ViewGroup) root).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void theToyOpensThePanelWithItsAdsAndADragUpClosesIt() {
        idle(1000);
        assertTrue(launcher.isAdViewVisible());
        AdViewContainter panel = (AdViewContainter) launcher.findViewById(R.id.drag_ad_panel);
        // A negative translation means the panel is still parked above the screen.
        assertTrue(panel.getTranslationY() < 0);

        // a tap on the toy flips it, then the panel comes down
        View toy = launcher.findViewById(R.id.img_toy);
        // DOWN and UP at the same point 50 ms apart make a tap rather than a drag.
        touch(toy, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(toy, MotionEvent.ACTION_UP, 10, 10, 50);
        // This leaves time for the toy's flip and the panel's drop.
        idle(2000);
        assertTrue(AdState.panelShown);
        assertEquals(0f, panel.getTranslationY(), 0.5f);
        idle(500);
        // the panel's own ad and the four list ads of its page
        assertEquals(5, shownAds(panel));

        // dragged up by a fifth of its height, it goes back up
        int h = panel.getHeight();
        touch(panel, MotionEvent.ACTION_DOWN, 10, h * 0.8f, 0);
        touch(panel, MotionEvent.ACTION_MOVE, 10, h * 0.6f, 50);
        touch(panel, MotionEvent.ACTION_UP, 10, h * 0.6f, 50);
        assertFalse(AdState.panelShown);
        // This is asserted right after UP with no idle, so the closed position, one full height
        // up, must be set at once.
        assertEquals(-h, panel.getTranslationY(), 0.5f);
    }

    @Test
    public void aSecondTapOnTheToyTakesThePanelAndTheToyBackUp() {
        idle(1000);
        AdViewContainter panel = (AdViewContainter) launcher.findViewById(R.id.drag_ad_panel);
        View toy = launcher.findViewById(R.id.img_toy);
        View hanger = launcher.findViewById(R.id.drag_ad_view);
        // The first round opens the panel and the second closes it; each round idles 2000 ms, like
        // the opening test.
        for (int i = 0; i < 2; i++) {
            touch(toy, MotionEvent.ACTION_DOWN, 10, 10, 0);
            touch(toy, MotionEvent.ACTION_UP, 10, 10, 50);
            idle(2000);
        }
        assertEquals(-panel.getHeight(), panel.getTranslationY(), 0.5f);
        // The hanger is back at rest, untranslated.
        assertEquals(0f, hanger.getTranslationY(), 0.5f);
    }

    @Test
    public void aDownloadedPacksAdRowShowsAdsAndItsGiftItemOpensTheGiftScreenWithItsAd() throws Exception {
        // the model adds the gift after the pages of a pack other than the bundled one
        String config = "<themepack><grid>4,4</grid><screen><page>0</page><shortcut>"
                + "<component>com.example.notes/com.example.notes.MainActivity</component><cell>0,0,1,1</cell>"
                + "<type>1008</type><original_title>Notes</original_title></shortcut></screen></themepack>";
        // The XML is parsed as pack 2001 and made current; noCurrentPack undoes this.
        WallpaperCache.getInstance().setTheme(new ThemePackParser()
                .parseThemePack("2001", new ByteArrayInputStream(config.getBytes("UTF-8"))).getTheme());
        // The loader is restarted so the model rebuilds the workspace from the new pack.
        launcher.mModel.startLoader(true, -1001);
        View gift = null;
        // The gift item is polled for up to 100 rounds of 30 ms real sleep plus 100 ms of looper
        // time.
        for (int i = 0; i < 100 && (gift = item(GiftActivity.class.getName())) == null; i++) {
            Thread.sleep(30);
            idle(100);
        }
        assertNotNull(gift);
        // and the pack's row of four ad shortcuts, each showing one of the ads the home screen asked for
        idle(500);
        int adShortcuts = 0;
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            // Only views tagged with type 1101 contribute their shown ads to the count.
            adShortcuts += v.getTag() instanceof ItemInfo && ((ItemInfo) v.getTag()).type == 1101 ? shownAds(v) : 0;
        }
        assertEquals(4, adShortcuts);
        launcher.onClick(gift);
        // Robolectric records started intents instead of launching them, so the test builds the
        // activity from this intent.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), started.getComponent().getClassName());

        // setup drives the activity through create, start and resume.
        GiftActivity screen = Robolectric.buildActivity(GiftActivity.class, started).setup().get();
        Thread.sleep(400);
        idle(100);
        ViewGroup adBox = (ViewGroup) screen.findViewById(R.id.rel_gift_adview_container);
        // The ad container is polled for up to 20 rounds until it gets its first child.
        for (int i = 0; i < 20 && adBox.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertEquals(1, shownAds(adBox));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adview_container_ll).getVisibility());
        // This shows that the ad loaded, and that the failure view stayed hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_load_faild).getVisibility());
        // This leaves time for the background disc's growth animation.
        idle(1000);
        // the disc behind the ad has grown over the screen
        assertTrue(screen.findViewById(R.id.gift_adview_bg).getScaleX() > 1f);
    }

    @Test
    public void moreAppsListsAppsAndATapOpensOrDownloads() throws Exception {
        // This shortcut comes from the bundled pack, which is current because no test pack has
        // been set.
        View more = item(MoreActivity.class.getName());
        assertNotNull(more);
        launcher.onClick(more);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());

        // visible() attaches the window, so the grids can be laid out and asked for views.
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class, started).setup().visible().get();
        GridView installed = (GridView) screen.findViewById(R.id.grid_common_app);
        // The installed-apps adapter is set later, so it is polled for up to 40 rounds.
        for (int i = 0; i < 40 && installed.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        GridView bundled = (GridView) screen.findViewById(R.id.grid_advert);
        assertEquals(2, bundled.getAdapter().getCount());
        assertTrue(installed.getAdapter().getCount() >= 1);

        // a bundled app that is installed opens, one that isn't is downloaded in the browser
        View notes = bundled.getAdapter().getView(0, null, bundled);
        assertEquals("Notes", ((TextView) notes.findViewById(R.id.grid_item_text)).getText().toString());
        // The first bundled entry is installed, so the click opens it and the screen stays.
        notes.findViewById(R.id.grid_item_img1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.notes.MainActivity", open.getComponent().getClassName());
        assertFalse(screen.isFinishing());
        View music = bundled.getAdapter().getView(1, null, bundled);
        music.findViewById(R.id.grid_item_img1).performClick();
        // The download is recorded on the application rather than the activity, and this path
        // finishes the screen.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://cdn.example/apps/music.apk", download.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsListsTheInstalledAppsWhenOneHasAStyledLabel() throws Exception {
        // an app whose label resource has markup, e.g. <b>Bold Notes</b>
        ComponentName styled = new ComponentName("com.example.bold", "com.example.bold.MainActivity");
        install(styled, null);
        SpannableString label = new SpannableString("Bold Notes");
        // Only the first four characters, "Bold", are styled, so the label is a Spanned rather
        // than a plain String.
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(styled.getPackageName());
        // Changing the shadow's stored PackageInfo makes the package manager report this styled
        // label for the app.
        info.activities[0].nonLocalizedLabel = label;

        launcher.onClick(item(MoreActivity.class.getName()));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class, started).setup().visible().get();
        GridView installed = (GridView) screen.findViewById(R.id.grid_common_app);
        for (int i = 0; i < 40 && installed.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertNotNull("the installed apps never show", installed.getAdapter());
        assertEquals(View.VISIBLE, installed.getVisibility());
        // At least two entries are expected: the app installed in setup and the styled one.
        assertTrue(installed.getAdapter().getCount() >= 2);
    }
}
