package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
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
import cm.hola.launcher.wallpaper.theme.widget.DigitalClockWidgetDefault;

/** A built-in widget: a tap on its clock reaches the clock, a long press there picks the widget up. */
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

        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, dial[0], dial[1]);
        idle(600);
        // held at the left edge, the drag goes on to the first page
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, 2, dial[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, 1, dial[1]);
        idle(1000);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, drop[0], drop[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, drop[0], drop[1]);
        for (int i = 0; i < 10; i++) {
            settle();
        }
        Cursor c = itemRow(launcher, info);
        assertTrue(c.moveToFirst());
        assertEquals((long) launcher.mWorkspace.getScreenOrder().get(0), c.getLong(c.getColumnIndexOrThrow("screen")));
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("cellY")));
        assertEquals(4, c.getInt(c.getColumnIndexOrThrow("spanX")));
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("spanY")));
        c.close();
    }
}
