/*
 * Launches the Launcher with its bundled theme and checks that every class in BUILT_IN is placed
 * on the home screen and does its job. Clocks follow the time tick and the time zone, memory-clear
 * widgets report freed memory, and the music player plays tracks from a fake media provider. The
 * flashlight drives the camera torch, and search bars open NewSearchActivity. start registers
 * TracksProvider and the MediaPlayer track info before the activity starts, then polls the
 * workspace into the widgets map, keyed by widget class. Images are compared through sameArt by
 * their centre pixel, and digits reads a clock's four digit images back into a string.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.centre;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.idle;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.itemTitled;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.LauncherHarness;
import cm.hola.launcher.wallpaper.theme.NewSearchActivity;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.view.ThemeWidgetHostView;
import cm.hola.launcher.wallpaper.theme.widget.data.MemoryData;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The app's own widgets, each from the program's start (the bundled theme) to its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuiltInWidgetsTest {
    /**
     * Twenty-three widget classes. start stops waiting once the map holds as many classes as this
     * array.
     */
    private static final Class<?>[] BUILT_IN = {DigitalClockWidgetDefault.class, DigitalClockWidget2.class,
            DigitalClockWidget3.class, DigitalClockWidget4.class, DigitalClockWidget5.class, DigitalClockWidget6.class,
            DigitalClockWidgetDiamond.class, DigitalClockWidgetGarlend.class, DigitalClockWidgetMagazine.class,
            DigitalClockWidgetSky.class, DigitalClockWidgetSmartisan.class, MemoryClearWidget2.class,
            MemoryClearWidget3.class, MemoryClearWidget4.class, DiamondMusicPlayer.class, FlashlightWidget.class,
            SearchBarWidget.class, SearchBarWidget2.class, SearchBarWidget3.class, SearchBarWidget5.class,
            SearchBarWidget6.class, SearchBarWidgetGarlend.class, SearchBarDiamond.class};
    /**
     * Titles in the order TracksProvider returns them. The music test expects previous from Alpha
     * to wrap to Delta.
     */
    private static final String[] TRACKS = {"Alpha", "Bravo", "Charlie", "Delta"};
    private Application app;
    private Launcher launcher;
    private final Map<Class<?>, View> widgets = new HashMap<>();

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The provider is registered under the media authority before launch, so queries on that
        // authority reach TracksProvider.
        ShadowContentResolver.registerProviderInternal("media", new TracksProvider());
        for (String track : TRACKS) {
            // Each track path is given a 180000 ms duration, so ShadowMediaPlayer can prepare and
            // play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(track)), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        launcher = Robolectric.buildActivity(Launcher.class, LauncherHarness.managerStarts()).setup().visible().get();
        // Up to 200 rounds. Each round settles, clears the map and rebuilds it from every host
        // view that has a child, so a widget seen in an earlier round is not counted twice.
        for (int i = 0; i < 200 && widgets.size() < BUILT_IN.length; i++) {
            settle();
            widgets.clear();
            for (View v : launcher.getWorkspace().getAllItemViews()) {
                if (v instanceof ThemeWidgetHostView && ((ViewGroup) v).getChildCount() > 0) {
                    View widget = ((ViewGroup) v).getChildAt(0);
                    // put returns the earlier view when the class is already present, so a second
                    // instance of one widget class fails the setup.
                    assertNull("placed twice", widgets.put(widget.getClass(), widget));
                }
            }
        }
    }

    private static void settle() throws InterruptedException {
        // The sleep gives other threads time, and idleFor then runs the main-looper tasks due
        // within the next 500 ms of shadow time.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String path(String track) {
        return "/sdcard/Music/" + track + ".mp3";
    }

    @Test
    public void eachBuiltInWidgetShowsOnTheHomeScreenFromTheStart() {
        for (Class<?> type : BUILT_IN) {
            View v = widgets.get(type);
            // Being attached with a positive width shows the widget was laid out on a page, not
            // only created.
            assertTrue(type.getSimpleName(), v != null && v.isAttachedToWindow() && v.getWidth() > 0);
        }
    }

    @Test
    public void clocksShowTheCurrentTimeAndDateAndFollowTheTimeTick() {
        View clock = widgets.get(DigitalClockWidgetDefault.class);
        View diamond = widgets.get(DigitalClockWidgetDiamond.class);
        TimeZone zone = TimeZone.getDefault();
        try {
            // Runs twice: once in the default zone, then in GMT+05:30 when the default's raw
            // offset is zero, or in GMT otherwise. So the second pass always uses a different raw
            // offset.
            for (String id : new String[] {zone.getID(), zone.getRawOffset() == 0 ? "GMT+05:30" : "GMT"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                // The time is read before and after the tick, and either is accepted, which covers
                // a minute boundary crossed during the broadcast.
                String before = new SimpleDateFormat("HHmm").format(new Date());
                app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
                shadowOf(Looper.getMainLooper()).idle();
                String after = new SimpleDateFormat("HHmm").format(new Date());
                // The default clock's digit images use the prefix weather_clock_number_ and the
                // diamond clock's use weather_clock_number. Both clocks must show the same four
                // digits.
                String shown = digits(clock, "weather_clock_number_", R.id.foto_time_number0, R.id.foto_time_number1,
                        R.id.foto_time_number2, R.id.foto_time_number3);
                assertTrue(shown, shown.equals(before) || shown.equals(after));
                assertEquals(shown, digits(diamond, "weather_clock_number", R.id.img_clock_time0, R.id.img_clock_time1,
                        R.id.img_clock_time2, R.id.img_clock_time3));
                Date today = new Date();
                assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(today), text(clock, R.id.foto_time_date));
                String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(today);
                assertEquals(weekday, text(clock, R.id.foto_time_week));
                // The diamond clock shows the weekday as an image named after the English weekday
                // name.
                assertTrue(sameArt(image(diamond, R.id.img_week), asset(weekday + ".png")));
            }
        } finally {
            // Restores the original zone so later tests run in it.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aClockDroppedOnTheRemoveBarStopsTakingTheTimeTick() {
        View sky = widgets.get(DigitalClockWidgetSky.class);
        int receivers = clockReceivers();
        // indexOfChild of the widget's third ancestor gives the workspace page to show before the
        // drag.
        launcher.getWorkspace().snapToPageImmediately(launcher.getWorkspace().indexOfChild((View) sky.getParent().getParent().getParent()));
        float[] held = centre(launcher, sky);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, held[0], held[1]);
        // Holding still for 600 ms starts the drag through the long press alone, with no direct
        // onLongClick call.
        idle(600);
        float[] bar = centre(launcher, launcher.findViewById(R.id.search_drop_target_bar));
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, bar[0], bar[1]);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, bar[0], bar[1]);
        idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        assertFalse(sky.isAttachedToWindow());
        // Exactly one ClockReceiver fewer, so the removal unregisters one receiver and leaves the
        // other clocks registered.
        assertEquals(receivers - 1, clockReceivers());
    }

    private int clockReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Receivers are matched by simple class name only.
            n += w.broadcastReceiver.getClass().getSimpleName().equals("ClockReceiver") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aMemoryClearTapRunsTheCleanAndShowsTheFreedAmount() throws Exception {
        long total = MemoryData.totalMemory;
        View gauge = widgets.get(MemoryClearWidget4.class);
        // MemoryClearWidget4's button reports 100M freed as a whole number. Its level text then
        // shows 100.0M in use of the total, since 200 MB were in use and 100 MB were freed.
        assertEquals("100M", text(clean(gauge.findViewById(R.id.memeory_use_btn), total, 100), R.id.memory_save_num_tv));
        assertEquals("100.0M/" + total + "M", text(gauge, R.id.text_memory_uselevel));
        View ring = widgets.get(MemoryClearWidget2.class).findViewById(R.id.view_memoryclear2);
        // MemoryClearWidget2 reports the same amount with one decimal place.
        assertEquals("100.0M", text(clean(ring, total, 100), R.id.memory_save_num_tv));
        View sweep = widgets.get(MemoryClearWidget3.class).findViewById(R.id.view_memoryclear3);
        assertEquals("100M", text(clean(sweep, total, 100), R.id.memory_save_num_tv));
        // nothing left to free: the toast says memory is at its best
        View toast = clean(ring, total, 0);
        assertEquals(View.VISIBLE, toast.findViewById(R.id.memory_warn_rl).getVisibility());
        assertEquals(app.getString(R.string.memory_optimization_best), text(toast, R.id.memory_warn_tv));
    }

    /** With 200 MB in use, a clean that frees some of them: the toast it shows. */
    private View clean(View target, long total, long freed) throws Exception {
        // MemoryData is built while total minus 200 MB is available. Available memory is then
        // raised by freed MB before the click. For example, freed 100 sets 100 MB more available,
        // so 100 MB remain in use.
        availableMemory(total - 200);
        new MemoryData(app);
        availableMemory(total - 200 + freed);
        int toasts = ShadowToast.shownToastCount();
        target.performClick();
        // Settles until a new toast appears, for up to 500 rounds.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            settle();
        }
        View toast = ShadowToast.getLatestToast().getView();
        // The release message is checked only when something was freed. The caller checks the zero
        // case itself.
        if (freed > 0) {
            assertEquals(app.getString(R.string.memory_release), text(toast, R.id.memory_show_info_tv));
        }
        return toast;
    }

    private void availableMemory(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // MemoryInfo.availMem is in bytes, while mb is in megabytes.
        info.availMem = mb * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void theMusicPlayerListsTheTracksAndPlaysPausesAndSkips() {
        DiamondMusicPlayer player = (DiamondMusicPlayer) widgets.get(DiamondMusicPlayer.class);
        View play = player.findViewById(R.id.fram_playmusic);
        // The first track from the provider is shown before anything plays.
        assertEquals("Alpha", text(player, R.id.text_music_title));
        play.performClick();
        assertPlaying(player, "Alpha");
        play.performClick();
        // A second tap on the same control pauses playback.
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.relative_nextmusic).performClick();
        assertPlaying(player, "Bravo");
        player.findViewById(R.id.relative_premusic).performClick();
        assertPlaying(player, "Alpha");
        // Previous from the first track wraps to the last one.
        player.findViewById(R.id.relative_premusic).performClick();
        assertPlaying(player, "Delta");
    }

    @Test
    public void theMusicPlayerStillPlaysAfterItIsDraggedToAnotherPage() throws Exception {
        DiamondMusicPlayer player = (DiamondMusicPlayer) widgets.get(DiamondMusicPlayer.class);
        // Page 0 is captured before the drag, to compare with the player's page after the drop.
        View page = launcher.getWorkspace().getChildAt(0);
        // the first page's free rows 1-2, below the Gallery; the player's own page and the ones between are full
        float[] gallery = centre(launcher, itemTitled(launcher, "Gallery"));
        // The drop point uses Gallery's x and sits halfway between the rows of Gallery and More
        // apps.
        float[] drop = {gallery[0], (gallery[1] + centre(launcher, itemTitled(launcher, "More apps"))[1]) / 2};
        // Starts the drag from page 8, so eight turns to the left bring it to page 0.
        launcher.getWorkspace().snapToPageImmediately(8);
        float[] held = centre(launcher, player.findViewById(R.id.text_music_title));
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, held[0], held[1]);
        idle(600);
        for (int i = 0; i < 8; i++) { // held at the left edge, one page at a time
            // Two moves one pixel apart at the left edge, then a second of idle time, turn one
            // page per round.
            touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, 2, held[1]);
            touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, 1, held[1]);
            idle(1000);
        }
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, drop[0], drop[1]);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, drop[0], drop[1]);
        settle();
        // The player's third ancestor must be the first page and the player must still be
        // attached, so the drop landed there.
        assertTrue("on the first page", page == player.getParent().getParent().getParent() && player.isAttachedToWindow());
        player.findViewById(R.id.fram_playmusic).performClick();
        // Playback still works after the move and starts from the first track.
        assertPlaying(player, "Alpha");
    }

    private void assertPlaying(DiamondMusicPlayer player, String track) {
        assertEquals(track, text(player, R.id.text_music_title));
        assertTrue(player.mediaPlayer.isPlaying());
        // Also checks that the player's data source is the path the provider gave for that title.
        assertEquals(DataSource.toDataSource(path(track)), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void theFlashlightTogglesTheTorch() {
        // Sets the shadow camera's supported flash modes to off and torch, then releases the
        // camera before the widget is tapped.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.release();
        View flashlight = widgets.get(FlashlightWidget.class);
        ImageView icon = (ImageView) flashlight.findViewById(R.id.TII_center_image);
        Bitmap on = BitmapFactory.decodeResource(app.getResources(), R.drawable.flashlight_on);
        Bitmap off = BitmapFactory.decodeResource(app.getResources(), R.drawable.flashlight_off);

        flashlight.performClick();
        assertTrue(sameArt(((BitmapDrawable) icon.getDrawable()).getBitmap(), on));
        // The camera is opened again to read the flash mode the tap left set.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        flashlight.performClick();
        assertTrue(sameArt(((BitmapDrawable) icon.getDrawable()).getBitmap(), off));
    }

    @Test
    public void aSearchBarOpensTheSearchScreen() {
        Map<Class<?>, Integer> taps = new HashMap<>();
        taps.put(SearchBarWidget.class, R.id.top_searchButton);
        taps.put(SearchBarWidget2.class, R.id.ll_searchbar1);
        taps.put(SearchBarWidget3.class, R.id.ll_searchbar1);
        taps.put(SearchBarWidget5.class, R.id.ll_bg_root);
        taps.put(SearchBarWidget6.class, R.id.ll_searchbar1);
        taps.put(SearchBarWidgetGarlend.class, R.id.ll_searchbar1);
        taps.put(SearchBarDiamond.class, R.id.mll_searchbg);
        // Each search bar is tapped on its own clickable part. HashMap order is not fixed, but
        // each entry is checked on its own.
        for (Map.Entry<Class<?>, Integer> tap : taps.entrySet()) {
            // Clears queued starts so that getNextStartedActivity returns the one from this tap.
            shadowOf(launcher).clearNextStartedActivities();
            widgets.get(tap.getKey()).findViewById(tap.getValue()).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(tap.getKey().getSimpleName(), NewSearchActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Bitmap image(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }

    private Bitmap asset(String name) {
        // Clock art is loaded through ThemeFileUtils' cached-bitmap loader, under icon/clock/.
        return ThemeFileUtils.loadCachedBitmap(app, "icon/clock/" + name);
    }

    /** The placeholders are one colour each: the centre pixel tells them apart. */
    private static boolean sameArt(Bitmap a, Bitmap b) {
        return a.getPixel(a.getWidth() / 2, a.getHeight() / 2) == b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The four digits a clock shows, read back from its digit images. */
    private String digits(View clock, String prefix, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Each digit whose image matches this view's image is appended. An image matching none
            // adds nothing, so a length other than four fails the caller's comparison.
            for (int d = 0; d < 10; d++) {
                if (sameArt(image(clock, id), asset(prefix + d + ".png"))) {
                    shown.append(d);
                }
            }
        }
        return shown.toString();
    }

    /** MediaStore's audio table: four tracks, in title order. */
    public static class TracksProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String track : TRACKS) {
                // A query with no selection returns all four tracks. Otherwise it returns only the
                // track whose title equals the first selection argument.
                if (selection == null || track.equals(args[0])) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("title", track);
                    row.put("duration", 180000);
                    row.put("artist", "Artist");
                    row.put("_data", path(track));
                    // Values are filled by column name from row, and any projected column not in
                    // row gets null.
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * The provider is read-only: type lookup, inserts, deletes and updates do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
