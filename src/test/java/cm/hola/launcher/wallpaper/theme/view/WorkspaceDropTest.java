/*
 * Starts the full Launcher activity under Robolectric and drags home-screen items with touch
 * events sent to the drag layer. Each test checks both the item's on-screen cell or page and the
 * value stored through ItemsProvider. start waits until the model has apps and the item titled
 * Camera is on screen. stored polls the provider until it holds the in-memory value. A drag is a
 * down event followed by onLongClick on the same view, then moves and an up event.
 */
package cm.hola.launcher.wallpaper.theme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;

/**
 * Where a dropped item lands: onto a taken cell it pushes the item there aside, held at the page
 * edge it goes on to the next page; the moves are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WorkspaceDropTest {
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class, managerStarts()).setup().visible().get();
        // Up to 200 tries, 20 ms apart, until ThemeModel.allApps is filled and Camera is found,
        // with idle called between tries.
        for (int i = 0; i < 200 && (ThemeModel.allApps.isEmpty() || itemTitled(launcher, "Camera") == null); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        // MotionEvent.obtain hands out pooled instances, so each event is recycled once
        // dispatched.
        ev.recycle();
    }

    /** The stored column of the item once the loader thread has written what the item holds. */
    private long stored(ItemInfo info, String column) throws InterruptedException {
        // The value to wait for is taken from the in-memory ItemInfo: its screenId for "screen",
        // and its cellX for any other column.
        long expected = "screen".equals(column) ? info.screenId : info.cellX;
        long value = Long.MIN_VALUE;
        // Up to 100 queries, 20 ms apart. On timeout the last value read is returned, so the
        // caller's assertEquals reports the mismatch, and starting at Long.MIN_VALUE makes at
        // least one query run.
        for (int i = 0; i < 100 && value != expected; i++) {
            Thread.sleep(20);
            Cursor c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher),
                    new String[] {column}, "_id=?", new String[] {String.valueOf(info.id)}, null);
            // A missing row fails here rather than at getLong.
            assertTrue(c.moveToFirst());
            value = c.getLong(0);
            c.close();
        }
        return value;
    }

    @Test
    public void dropOnATakenCellPushesItsItemToTheNearestFreeCell() throws Exception {
        View gallery = itemTitled(launcher, "Gallery");
        View camera = itemTitled(launcher, "Camera");
        ItemInfo galleryInfo = (ItemInfo) gallery.getTag();
        ItemInfo cameraInfo = (ItemInfo) camera.getTag();
        // Both cells are read before the drag, because the drop rewrites both items' layout
        // params.
        int galleryX = galleryInfo.cellX;
        int cameraX = cameraInfo.cellX;
        Rect from = new Rect();
        Rect to = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(gallery, from);
        launcher.getDragLayer().getDescendantRectRelativeToSelf(camera, to);

        touch(MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY());
        assertTrue(launcher.onLongClick(gallery));
        for (int i = 1; i <= 4; i++) {
            // Four steps from Gallery's x to Camera's x along Camera's row, with idle after each,
            // so the drag crosses into Camera's cell instead of jumping there.
            touch(MotionEvent.ACTION_MOVE, from.exactCenterX() + (to.exactCenterX() - from.exactCenterX()) * i / 4,
                    to.exactCenterY());
            idle();
        }
        touch(MotionEvent.ACTION_UP, to.exactCenterX(), to.exactCenterY());
        idle();

        // Gallery takes Camera's column and Camera moves to Gallery's former column, so the two
        // items trade places.
        assertEquals(cameraX, ((CellLayout.LayoutParams) gallery.getLayoutParams()).cellX);
        // Gallery's own cell, next to the drop, is the nearest free one
        assertEquals(galleryX, ((CellLayout.LayoutParams) camera.getLayoutParams()).cellX);
        // The same trade must reach the stored rows.
        assertEquals(cameraX, stored(galleryInfo, "cellX"));
        assertEquals(galleryX, stored(cameraInfo, "cellX"));
    }

    @Test
    public void heldAtThePageEdgeTheDragMovesToTheNextPageAndDropsThere() throws Exception {
        View camera = itemTitled(launcher, "Camera");
        ItemInfo info = (ItemInfo) camera.getTag();
        Workspace workspace = launcher.getWorkspace();
        // Screen ids follow the workspace order, and index 1 is the page after the first.
        long secondScreen = workspace.getScreenOrder().get(1);
        Rect from = new Rect();
        Rect pages = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(camera, from);
        launcher.getDragLayer().getDescendantRectRelativeToSelf(workspace, pages);

        touch(MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY());
        assertTrue(launcher.onLongClick(camera));
        // Two moves a few pixels inside the workspace's right edge hold the drag there. The two
        // idles let the page turn fire, so the next page becomes 1.
        touch(MotionEvent.ACTION_MOVE, pages.right - 4, pages.exactCenterY());
        touch(MotionEvent.ACTION_MOVE, pages.right - 2, pages.exactCenterY());
        idle();
        idle();
        assertEquals(1, workspace.getNextPage());
        // Moving to the centre before the up drops the item on the second page rather than at the
        // edge.
        touch(MotionEvent.ACTION_MOVE, pages.exactCenterX(), pages.exactCenterY());
        touch(MotionEvent.ACTION_UP, pages.exactCenterX(), pages.exactCenterY());
        idle();

        // Checks the view's actual parent layout as well as the stored screen id.
        assertSame(workspace.getScreenWithId(secondScreen), Workspace.getCellLayoutOf(camera));
        assertEquals(secondScreen, stored(info, "screen"));
    }
}
