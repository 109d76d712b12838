/*
 * Exercises a CellLayout on a 3-column, 2-row grid measured to 300 by 200 pixels. It covers the
 * static vacant-cell search over a plain occupancy array, the placement and refusal of spanned
 * items, the nearest-free-area search, and the preview, revert and commit of a reorder. Each test
 * starts from the empty grid made in setUp. put adds an item and lays the grid out again before
 * returning it, so later lookups see the item's real size.
 */
package cm.hola.launcher.wallpaper.theme.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cell occupancy, vacant-cell search and the push-aside reorder of a CellLayout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CellLayoutTest {
    private CellLayout layout;

    @Before
    public void setUp() {
        layout = new CellLayout(RuntimeEnvironment.getApplication());
        // The grid size is set before the first measure, so that pointToCell(299, 150) falls in
        // column 2, row 1.
        layout.setGridSize(3, 2);
        layOut();
    }

    /** Measures and lays the grid out, as a frame does, so that its items have their sizes. */
    private void layOut() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);
    }

    private View put(int x, int y, int spanX, int spanY) {
        View v = new View(RuntimeEnvironment.getApplication());
        // addItemView returns false when the item does not fit, so a refused placement fails the
        // test at this call.
        assertTrue(layout.addItemView(v, new CellLayout.LayoutParams(x, y, spanX, spanY)));
        layOut();
        return v;
    }

    @Test
    public void vacantCellIsFirstFreeAreaRowByRow() {
        // The array is indexed [x][y], 3 columns by 2 rows. Cells (0,0) and (2,0) are taken, which
        // leaves (1,0) and the whole second row free.
        boolean[][] occupied = new boolean[3][2];
        occupied[0][0] = true;
        occupied[2][0] = true;
        int[] cell = new int[2];
        assertTrue(CellLayout.findVacantCell(cell, 1, 1, 3, 2, occupied));
        assertArrayEquals(new int[] {1, 0}, cell);
        // A 2-wide area cannot fit in row 0, because both neighbours of (1,0) are taken, so the
        // search moves on to row 1 and finds (0,1).
        assertTrue(CellLayout.findVacantCell(cell, 2, 1, 3, 2, occupied));
        assertArrayEquals(new int[] {0, 1}, cell);
        // A 2 by 2 area needs both rows, and row 0 has no two free cells side by side.
        assertFalse(CellLayout.findVacantCell(cell, 2, 2, 3, 2, occupied));
    }

    @Test
    public void spannedItemTakesAllItsCellsAndItemsOutsideTheGridAreRefused() {
        View wide = put(0, 0, 2, 1);
        assertSame(wide, layout.getChildAt(1, 0));
        // getOccupied(null) counts every item, while passing wide leaves its own cells out, so
        // (1,0) then reads as free.
        assertTrue(layout.getOccupied(null)[1][0]);
        assertFalse(layout.getOccupied(wide)[1][0]);
        // Column 2 plus a span of 2 would reach column 3, which is past the 3-column grid.
        assertFalse(layout.addItemView(new View(RuntimeEnvironment.getApplication()),
                new CellLayout.LayoutParams(2, 1, 2, 1)));
        int[] cell = new int[2];
        layout.pointToCell(299, 150, cell);
        assertArrayEquals(new int[] {2, 1}, cell);
    }

    @Test
    public void nearestVacantAreaSkipsExcludedCell() {
        put(0, 0, 1, 1);
        put(1, 0, 1, 1);
        // Both (2,0) and (1,1) lie one cell from (1,0), and the search returns (2,0).
        assertArrayEquals(new int[] {2, 0}, layout.findNearestVacantArea(1, 0, 1, 1, null, null));
        // With (2,0) excluded, (1,1) is the nearest free cell left.
        assertArrayEquals(new int[] {1, 1}, layout.findNearestVacantArea(1, 0, 1, 1, null, new int[] {2, 0}));
        put(2, 0, 1, 1);
        put(0, 1, 3, 1);
        // All six cells are now taken, so no area is found and the result is null.
        assertNull(layout.findNearestVacantArea(0, 0, 1, 1, null, null));
    }

    @Test
    public void reorderPushesOccupantToNearestFreeCellOnlyWhenCommitted() {
        View occupant = put(1, 0, 1, 1);
        View dragged = put(0, 0, 1, 1);
        put(2, 0, 1, 1);
        // The preview moves the occupant only for display: its layout params still hold column 1
        // until a commit.
        assertTrue(layout.previewReorder(occupant, new int[] {1, 0}, dragged));
        assertEquals(1, ((CellLayout.LayoutParams) occupant.getLayoutParams()).cellX);

        // Reverting drops the previewed move, so the commit that follows has no moves to apply and
        // returns an empty collection.
        layout.revertReorder();
        assertTrue(layout.commitReorder().isEmpty());
        assertTrue(layout.previewReorder(occupant, new int[] {1, 0}, dragged));
        // A fresh preview followed by a commit applies exactly one move, the occupant's.
        assertEquals(1, layout.commitReorder().size());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) occupant.getLayoutParams();
        // the dragged item's own cell is free for it, being the nearest
        assertArrayEquals(new int[] {0, 0}, new int[] {lp.cellX, lp.cellY});
    }
}
