/*
 * Drives the launcher's activities under Robolectric from the package's launch intent onward,
 * checking which activity each screen starts and what the home screen then lists. startApp builds
 * LauncherManager, started polls an activity's shadow until it has started something, and
 * homeScreen builds Launcher from that intent and collects its item titles. waitFor lets
 * background threads progress between runs of the paused main looper. The server is started once
 * for the class, and the WallpaperCache singleton is shared state that is reset after each test.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import replacement.server.ReplacementServer;

/**
 * The theme screens' jobs from the program's start: the first-run guide, the theme centre with a
 * theme's detail, and a download that fails. Themes and packs come from the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ThemeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started before any test so the theme list, the ad config and the pack downloads have a
        // server to answer them.
        ReplacementServer.startOnce();
    }

    /** A new process starts with no pack in memory; the tests share one. */
    @After
    public void forgetThePack() {
        // Without this reset, the theme name left by one test would still be in the singleton when
        // the next test's showsPack1010 reads getThemeName.
        WallpaperCache.getInstance().setTheme(null);
    }

    /** Runs the main looper until the background work (network, threads) brings the condition. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each sleeping 25 ms of real time and advancing the main looper's
        // clock by 100 ms, so the wait is about 10 s real or 40 s simulated. The sleep gives
        // worker threads time to post their results, and idleFor then runs those posted callbacks
        // and any delayed ones whose time has come.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the bound runs out, the test fails here instead of going on with a null adapter or a
        // missing file.
        assertTrue(done.getAsBoolean());
    }

    private Intent started(Activity from) throws InterruptedException {
        // peek does not consume the intent, so it can be polled; the get below consumes it, so a
        // later call on the same activity returns the next started intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private LauncherManager startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so LauncherManager has already decided where to go
        // once this returns.
        return Robolectric.buildActivity(LauncherManager.class, launch).setup().get();
    }

    /** The titles of the items that the started home screen shows. */
    private Set<String> homeScreen(Intent intent) throws InterruptedException {
        // Checks that the intent leads to Launcher before building that activity from it.
        assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().visible().get();
        // The workspace fills asynchronously, so titles are read only after at least one item view
        // exists.
        waitFor(() -> !launcher.mWorkspace.getAllItemViews().isEmpty());
        Set<String> titles = new HashSet<>();
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            // Every item view is assumed to carry an ItemInfo tag; String.valueOf turns a null
            // title into the string "null" instead of throwing.
            titles.add(String.valueOf(((ItemInfo) v.getTag()).title));
        }
        return titles;
    }

    /** The home screen shows pack 1010 (its Settings shortcut), not the bundled one (its Camera). */
    private static void showsPack1010(Set<String> titles) {
        // The message is the full title set, so a failure shows what the home screen did show.
        assertTrue(titles.toString(), titles.contains("Settings") && !titles.contains("Camera"));
        // Checks the in-memory pack name as well as what the screen displays.
        assertEquals("1010", WallpaperCache.getInstance().getThemeName());
    }

    @Test
    public void firstStartShowsTheGuideAndTheDownloadedThemeIsOnTheHomeScreenAndTheGuideShowsOnce() throws Exception {
        LauncherManager manager = startApp();
        Intent next = started(manager);
        // With no guide flag cleared yet, the first start opens the guide and not the home screen.
        assertEquals(GuideThemeActivity.class.getName(), next.getComponent().getClassName());
        GuideThemeActivity guide = Robolectric.buildActivity(GuideThemeActivity.class, next).setup().visible().get();
        // The adapter is set only once the theme list has loaded, so the assertions below wait for
        // it.
        waitFor(() -> guide.themePager.getAdapter() != null);
        assertEquals(5, guide.themePager.getAdapter().getItemCount());
        // the pager opens on the second theme, which is not on the device yet
        assertEquals("1010", guide.themes.get(guide.selectedIndex).getMode());
        // The label is the download string because pack 1010 is not yet on the device.
        assertEquals(guide.getString(R.string.down_theam), guide.applyButton.getText().toString());

        // The first click downloads the pack; the wait below needs both the unpacked config file
        // and the button enabled again.
        guide.applyButton.performClick();
        waitFor(() -> new File(ThemeFileUtils.getCurrentConfigPath("1010")).exists() && guide.applyButton.isEnabled());
        // The temporary 1010tmp directory must be gone once the pack is in place.
        assertFalse(new File(ThemeFileUtils.getThemeRootDir(), "1010tmp").exists());
        // The second click applies the downloaded theme and starts the home screen.
        guide.applyButton.performClick();
        showsPack1010(homeScreen(started(guide)));
        // Applying from the guide clears its flag, which is why the next startApp goes straight to
        // Launcher.
        assertFalse(ThemeModel.shouldShowGuide(app));

        // the next start goes straight to the home screen
        assertEquals(Launcher.class.getName(), started(startApp()).getComponent().getClassName());
    }

    @Test
    public void theThemeCentreOpensADetailAndTheAppliedThemeIsDownloadedAndOnTheHomeScreen() throws Exception {
        LauncherManager manager = startApp();
        GuideThemeActivity guide = Robolectric.buildActivity(GuideThemeActivity.class, started(manager)).setup().get();
        // Backing out of the guide starts the home screen with the bundled theme, whose Camera
        // item is checked below.
        guide.onBackPressed();
        Set<String> before = homeScreen(started(guide));
        assertTrue(before.contains("Camera"));

        // the settings screen opens the theme centre
        ThemeSwitcherActivity centre = Robolectric.buildActivity(ThemeSwitcherActivity.class,
                new Intent(app, ThemeSwitcherActivity.class)).setup().visible().get();
        // five themes, then the two ad cells once the ad loads
        waitFor(() -> centre.themeGrid.getAdapter() != null && centre.themeGrid.getAdapter().getCount() == 7);
        // an ad cell shows the ad the centre asked for
        View adCell = centre.themeGrid.getAdapter().getView(2, null, centre.themeGrid);
        // Position 2 is one of the ad cells, and it must hold a visible AdBaseView.
        assertTrue(showsAd(adCell));
        // Position 1 with id 1 is the second theme, 1010, as the detail's selected mode confirms.
        centre.themeGrid.performItemClick(null, 1, 1);
        // The centre opens the detail for a result, and that intent is reused below to deliver the
        // result.
        Intent open = shadowOf(centre).getNextStartedActivityForResult().intent;
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().visible().get();
        assertEquals("1010", detail.themeList.get(detail.selectedIndex).getMode());
        assertEquals(detail.getString(R.string.down_theam), detail.applyButton.getText().toString());

        detail.applyButton.performClick();
        waitFor(() -> new File(ThemeFileUtils.getCurrentConfigPath("1010")).exists() && detail.applyButton.isEnabled());
        detail.applyButton.performClick();
        // The detail finishes itself after applying a downloaded theme, with result code 2.
        waitFor(detail::isFinishing);
        assertEquals(2, shadowOf(detail).getResultCode());
        // Delivering code 2 back to the centre makes it finish as well.
        shadowOf(centre).receiveResult(open, 2, null);
        assertTrue(centre.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        showsPack1010(homeScreen(started(manager)));
    }

    @Test
    public void aPackWithABadMd5IsTriedThreeTimesAndAPackWithNoServerGivesTheNetworkError() throws Exception {
        // The guide opens because the guide flag has not been cleared yet.
        Intent guideIntent = started(startApp());
        GuideThemeActivity guide = Robolectric.buildActivity(GuideThemeActivity.class, guideIntent).setup().get();
        waitFor(() -> guide.themePager.getAdapter() != null);
        guide.themes.get(guide.selectedIndex).setMd5("00000000000000000000000000000000");
        guide.applyButton.performClick();
        // after the third download the guide gives up and the home screen starts with the bundled theme
        assertEquals(Launcher.class.getName(), started(guide).getComponent().getClassName());
        // One log entry under the guide's tag is written for each of the three download attempts.
        assertEquals(3, ShadowLog.getLogsForTag(GuideThemeActivity.TAG).size());
        // A pack that fails every attempt leaves no pack directory behind.
        assertFalse(new File(ThemeFileUtils.getPackDir("1010")).exists());

        // A second guide is built from the same intent, with a fresh theme list.
        GuideThemeActivity again = Robolectric.buildActivity(GuideThemeActivity.class, guideIntent).setup().get();
        waitFor(() -> again.themePager.getAdapter() != null);
        // nothing listens at the pack's address
        again.themes.get(again.selectedIndex).setDownload("https://cdn.themes.example:1/launcher/packs/1010.zip");
        again.applyButton.performClick();
        assertEquals(Launcher.class.getName(), started(again).getComponent().getClassName());
        // Unlike the checksum case, a failed connection also shows the network error toast.
        assertEquals(again.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ThemeFileUtils.getPackDir("1010")).exists());
    }

    @Test
    public void applyingADetailThemeWithNoDownloadAddressLeavesTheScreenUsable() throws Exception {
        // The guide is built without being made visible; it is only used to skip straight to the
        // home screen.
        GuideThemeActivity guide = Robolectric.buildActivity(GuideThemeActivity.class, started(startApp())).setup().get();
        guide.onBackPressed();
        // The Launcher intent is consumed but not built; the test only needs the theme centre.
        started(guide);
        ThemeSwitcherActivity centre = Robolectric.buildActivity(ThemeSwitcherActivity.class,
                new Intent(app, ThemeSwitcherActivity.class)).setup().visible().get();
        waitFor(() -> centre.themeGrid.getAdapter() != null && centre.themeGrid.getAdapter().getCount() == 7);
        centre.themeGrid.performItemClick(null, 1, 1);
        Intent open = shadowOf(centre).getNextStartedActivityForResult().intent;
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().visible().get();
        // The selected theme now has no download address, so applying it cannot start a download.
        detail.themeList.get(detail.selectedIndex).setDownload(null);

        detail.applyButton.performClick();
        // Runs the failure handling posted to the main thread before the toast and the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        // the apply button works again and the overlay no longer takes the touches
        assertTrue("apply button still disabled", detail.applyButton.isEnabled());
        assertFalse("overlay still visible", detail.fragmentLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Searches the view tree depth first for an AdBaseView that is itself VISIBLE; the visibility
     * of its ancestors is not checked. A leaf that is not an ad view gives false.
     */
    private static boolean showsAd(View v) {
        if (v instanceof AdBaseView) {
            return v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsAd(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
