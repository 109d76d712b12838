package cm.hola.launcher.wallpaper.theme.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemePackParser;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.GroupItem;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeModelTest {
    /** Records what the model binds, as the home screen would show it. */
    static class Home implements LauncherCallbacks {
        /**
         * Screen ids in the order they were bound; bindScreens and bindItems both add to it.
         */
        final ArrayList<Long> screens = new ArrayList<>();
        /**
         * Keyed by title as a string, so two items with the same title leave only the last one
         * bound.
         */
        final HashMap<String, ItemInfo> items = new HashMap<>();
        final ArrayList<String> removedPackages = new ArrayList<>();
        boolean finished;

        public boolean isLoadDeferred() { return false; }
        public void bindScreens(ArrayList<Long> screenIds) { screens.addAll(screenIds); }
        public void bindItemRange(ArrayList<ItemInfo> list, int start, int end, boolean animate) {
            // Only the given range of the list is bound, as the model asks.
            for (ItemInfo item : list.subList(start, end)) items.put(String.valueOf(item.title), item);
        }
        public void bindFolders(HashMap<Long, FolderInfo> folders) {
            for (FolderInfo folder : folders.values()) items.put(String.valueOf(folder.title), folder);
        }
        public void bindGroups(HashMap<Long, GroupItem> groups) { }
        public void bindWidget(WidgetInfo widget) { }
        public void finishBindingItems(boolean upgradePath) { finished = true; }
        public void bindAll(Object a, Object b, Object c, ArrayList<AppInfo> apps) { }
        public void bindItems(ArrayList<Long> newScreens, ArrayList<ItemInfo> added, ArrayList<ItemInfo> animated,
                              ArrayList<AppInfo> apps) {
            screens.addAll(newScreens);
            bindItemRange(added, 0, added.size(), false);
        }
        public void bindApps(ArrayList<ItemInfo> updated, ArrayList<ItemInfo> removed, AppInfoList user) { }
        public void bindAppsAtIndex(ArrayList<String> packageNames, ArrayList<AppInfo> apps, AppInfoList user, int op) {
            // Records every package name whatever the op, so the test can check that a removal
            // reached the callbacks.
            removedPackages.addAll(packageNames);
            for (String packageName : packageNames) {
                // Drops bound items whose intent points at a component in the named package; items
                // without an intent or component are kept.
                items.values().removeIf(i -> i.getIntent() != null && i.getIntent().getComponent() != null
                        && packageName.equals(i.getIntent().getComponent().getPackageName()));
            }
        }
        public void bindItems(ArrayList items) { }
        public void updateLabel(String label) { }
        public void bindSearchablesChanged() { }
    }

    /** A new process holds no current pack (the holder is static, and outlives a test's app). */
    @Before
    @After
    public void noCurrentPack() {
        WallpaperCache.getInstance().setTheme(null);
    }

    /** Lets the loader thread and then the main thread run what they were given. */
    private static void settle() throws InterruptedException {
        // Three rounds, because main-thread work can post more loader work and the loader can post
        // back.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // The latch counts down only after everything already queued on the loader thread has
            // run.
            LauncherModel.loaderHandler.post(done::countDown);
            // Fails if the loader thread is still busy after 20 s.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // Then runs what the loader posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int rows(Application app, String selection, String... args) {
        // Counts ItemsProvider rows matching the selection; a null selection counts them all.
        try (Cursor c = app.getContentResolver().query(ItemsProvider.getContentUri(app), null, selection, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void bundledPackIsLoadedAndBoundAndFollowsInstalledAndRemovedApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeModel.init(app);
        LauncherModel model = ThemeModel.getInstance().getModel();
        Home home = new Home();
        model.setCallbacks(home);
        // The guide is due before the first load and no longer after it.
        assertTrue(ThemeModel.shouldShowGuide(app));
        model.startLoader(true, -1001);
        settle();
        assertFalse(ThemeModel.shouldShowGuide(app));

        // The pack's rows: on 2 screens 3 shortcuts, a folder of 2, 3 shortcuts to this app's
        // screens and a weather widget; a dock group of 4; 23 built-in widgets on 9 screens.
        assertEquals(38, rows(app, null));
        // Rows in container -102 whose parent is an itemType 2 row: the folder's two entries.
        assertEquals(2, rows(app, "container=-102 AND parent IN (SELECT _id FROM items WHERE itemType=2)"));
        assertTrue(home.finished);
        assertEquals(10, home.screens.size());
        // The Settings shortcut opens this app's own settings activity.
        assertEquals("cm.hola.launcher.wallpaper.theme.function.settings.SettingActivity",
                home.items.get("Settings").getIntent().getComponent().getClassName());
        assertEquals(2, ((FolderInfo) home.items.get("Tools")).contents.size());
        assertTrue(home.items.containsKey("Camera"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.camera")));
        // Delivers the broadcast; settle then runs the loader work it queued.
        shadowOf(Looper.getMainLooper()).idle();
        settle();

        assertEquals(0, rows(app, "component LIKE ?", "com.android.camera/%"));
        // One row fewer: 38 minus the camera shortcut.
        assertEquals(37, rows(app, null));
        assertTrue(home.removedPackages.contains("com.android.camera"));
        assertFalse(home.items.containsKey("Camera"));

        // An installed app gets a shortcut in the first free cell: the one the camera left.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // The activity is given a MAIN/LAUNCHER filter, so the package manager reports it as
        // launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        settle();

        assertEquals(1, rows(app, "intent LIKE ? AND screen=1 AND cellX=1 AND cellY=0", "%com.example.notes/%"));
        // The shortcut's title is the activity class name, so Home stores it under that key.
        assertTrue(home.items.containsKey("com.example.notes.Main"));
    }

    @Test
    public void anAppliedPackReplacesTheHomeScreenAndGetsItsAdRowAndGiftOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeModel.init(app);
        LauncherModel model = ThemeModel.getInstance().getModel();
        model.setCallbacks(new Home());
        model.startLoader(true, -1001);
        settle();

        // A 4 by 4 grid with one page, page 0, holding one shortcut at cell 0,0 spanning one cell.
        String config = "<themepack><grid>4,4</grid><screen><page>0</page><shortcut>"
                + "<component>com.example.alpha/com.example.alpha.Main</component><cell>0,0,1,1</cell>"
                + "<type>1008</type><original_title>Alpha</original_title></shortcut></screen></themepack>";
        // Parsed under the id "2001" and made the current pack, so the next load builds from it.
        WallpaperCache.getInstance().setTheme(new ThemePackParser()
                .parseThemePack("2001", new ByteArrayInputStream(config.getBytes("UTF-8"))).getTheme());
        Home home = new Home();
        model.setCallbacks(home);
        // Loading twice checks that the second load adds no extra rows.
        for (int i = 0; i < 2; i++) {
            model.startLoader(true, -1001);
            settle();
        }

        assertTrue(home.items.containsKey("Alpha"));
        assertFalse(home.items.containsKey("Camera"));
        // Exactly one Alpha row, even after two loads.
        assertEquals(1, rows(app, "component=?", "com.example.alpha/com.example.alpha.Main"));
        // the ad row and the gift go on the page after the pack's last one, once
        assertEquals(4, rows(app, "type=1101 AND screen=2"));
        assertEquals(1, rows(app, "appId=1311 AND screen=2"));
        // Six rows in all, down from the bundled pack's 38, so the applied pack replaced the old
        // rows rather than being added to them.
        assertEquals(6, rows(app, null));
    }
}
