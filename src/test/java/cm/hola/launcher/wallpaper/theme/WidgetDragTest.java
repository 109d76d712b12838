package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.widget.DigitalClockWidgetDefault;

/**
 * A built-in widget: a tap on its clock reaches the clock, a long press there picks the widget up;
 * a widget takes a drop cell only when all the cells of its span are free.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WidgetDragTest {
    @Test
    public void aTappedClockOpensTheDateSettingsAndLongPressedItMovesToTheFirstPageWithItsSpan() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, managerStarts());
        Launcher launcher = bound(controller, false);
        controller.windowFocusChanged(true);
        View clock = null;
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof DigitalClockWidgetDefault) {
                clock = v;
            }
        }
        ItemInfo info = (ItemInfo) clock.getTag();
        // the free second row of the first page: the Gallery's column, the row of the Weather widget beside the clock
        float[] drop = {centre(launcher, itemTitled(launcher, "Gallery"))[0], centre(launcher, itemTitled(launcher, "Weather"))[1]};
        launcher.mWorkspace.snapToPageImmediately(1);
        float[] dial = centre(launcher, clock.findViewById(R.id.clock_time_location));

        shadowOf(launcher).clearNextStartedActivities();
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, dial[0], dial[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, dial[0], dial[1], 200);
        idle();
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());

        carryToFirstPage(launcher, dial, drop);
        Cursor c = itemRow(launcher, info);
        assertTrue(c.moveToFirst());
        assertEquals((long) launcher.mWorkspace.getScreenOrder().get(0), c.getLong(c.getColumnIndexOrThrow("screen")));
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("cellY")));
        assertEquals(4, c.getInt(c.getColumnIndexOrThrow("spanX")));
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("spanY")));
        c.close();

        // the Weather widget (4x1) let go on the free cell (0,3), beside More apps at (3,3): the
        // first page has no free row left, so it stays where it was
        View weather = itemTitled(launcher, "Weather");
        ItemInfo weatherInfo = (ItemInfo) weather.getTag();
        float[] bottom = {drop[0], centre(launcher, itemTitled(launcher, "More apps"))[1]};
        launcher.mWorkspace.snapToPageImmediately(1);
        float[] held = centre(launcher, weather);
        carryToFirstPage(launcher, held, bottom);
        c = itemRow(launcher, weatherInfo);
        assertTrue(c.moveToFirst());
        assertEquals((long) launcher.mWorkspace.getScreenOrder().get(1), c.getLong(c.getColumnIndexOrThrow("screen")));
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("cellY")));
        c.close();
        // no two items of the first page share a cell
        boolean[][] taken = new boolean[4][4];
        c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher), null, "container=-100 AND screen=?",
                new String[] {String.valueOf(launcher.mWorkspace.getScreenOrder().get(0))}, null);
        while (c.moveToNext()) {
            int x = c.getInt(c.getColumnIndexOrThrow("cellX"));
            int y = c.getInt(c.getColumnIndexOrThrow("cellY"));
            for (int i = x; i < x + c.getInt(c.getColumnIndexOrThrow("spanX")); i++) {
                for (int j = y; j < y + c.getInt(c.getColumnIndexOrThrow("spanY")); j++) {
                    assertFalse("cell " + i + "," + j, taken[i][j]);
                    taken[i][j] = true;
                }
            }
        }
        c.close();
    }

    /** A long press at from, held at the left edge until the first page shows, then let go at to. */
    private static void carryToFirstPage(Launcher launcher, float[] from, float[] to) throws InterruptedException {
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(600);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, 2, from[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, 1, from[1]);
        idle(1000);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, to[0], to[1]);
        for (int i = 0; i < 10; i++) {
            settle();
        }
    }
}
