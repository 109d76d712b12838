/*
 * Checks dragging an app out of the drawer through the shared LauncherHarness steps. A fake app is
 * installed and the launcher is started with apps bound. The app is pressed in the drawer, and
 * holding it for a second of simulated time returns to the workspace with a drag under way. The
 * app is then dropped on a vacant cell, and the ItemsProvider row must hold the chosen page, cell
 * and component. A second drag from the drawer is released on the remove bar, which must open no
 * dialog, change no row count, and leave the app in the drawer.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;

import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.view.CellLayout;

/** An app of the drawer, long-pressed and dropped on a free cell of a page, then on the remove bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DrawerAppDragTest {
    @Test
    public void anAppDraggedFromTheDrawerOntoAFreeCellBecomesAStoredShortcutThere() throws Exception {
        install(new ComponentName("com.example.kiwi", "com.example.KiwiMain"), "Kiwi");
        Launcher launcher = startLauncher(true);
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        float[] app = centre(launcher, viewTitled(launcher.appsCustomizeContent, "Kiwi"));
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, app[0], app[1]);
        // A second of idling covers the long-press timeout, so the drag starts without any move,
        // and the drawer must already have given way to the workspace.
        idle(1000);
        assertEquals(LauncherState.WORKSPACE, launcher.mState);

        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        // Searches the page's occupied grid for a free 1×1 spot and writes its column and row into
        // cell; this fails when the page is full.
        assertTrue(CellLayout.findVacantCell(cell, 1, 1, page.getCountX(), page.getCountY(), page.getOccupied(null)));
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(page.getShortcutsAndWidgets(), r);
        // Column centres split the width evenly: with r.width() 1000, 4 columns and cell[0] 1, x
        // is r.left + 1.5 × 250, which is r.left + 375. Rows use the page's cell height from the
        // top.
        float x = r.left + (cell[0] + 0.5f) * r.width() / page.getCountX();
        float y = r.top + (cell[1] + 0.5f) * page.getCellHeight();
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, x, y);
        // Repeated settles let the drop finish its database write before the row is read.
        for (int i = 0; i < 10; i++) {
            settle();
        }

        View shortcut = itemTitled(launcher, "Kiwi");
        // The shortcut's grandparent must be the page, because its direct parent is the page's
        // shortcuts-and-widgets container.
        assertSame(page, shortcut.getParent().getParent());
        ItemInfo info = (ItemInfo) shortcut.getTag();
        Cursor c = itemRow(launcher, info);
        assertTrue(c.moveToFirst());
        assertEquals(-100, c.getLong(c.getColumnIndexOrThrow("container")));
        assertEquals(page.screenId, c.getLong(c.getColumnIndexOrThrow("screen")));
        assertEquals(cell[0], c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(cell[1], c.getInt(c.getColumnIndexOrThrow("cellY")));
        // The component is stored flattened as package/class.
        assertEquals("com.example.kiwi/com.example.KiwiMain", c.getString(c.getColumnIndexOrThrow("component")));
        c.close();

        // carried from the drawer onto the remove bar, it is let go on nothing and stays in the drawer
        int rows = rowCount(launcher);
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        app = centre(launcher, viewTitled(launcher.appsCustomizeContent, "Kiwi"));
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, app[0], app[1]);
        idle(1000);
        // The drop point is the centre of the search/remove bar.
        float[] bar = centre(launcher, launcher.mSearchDropTargetBar);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, bar[0], bar[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, bar[0], bar[1]);
        settle();
        // No confirmation dialog must appear for a drawer app dropped there.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(rows, rowCount(launcher));
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        assertNotNull(viewTitled(launcher.appsCustomizeContent, "Kiwi"));
    }

    /**
     * Counts every ItemsProvider row, closing the cursor before returning the count.
     */
    private static int rowCount(Launcher launcher) {
        Cursor c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher), null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
