/*
 * Measures and places item views from the CellLayout.LayoutParams each one carries, using the cell
 * width, cell height and column count given to setCellDimensions. Those values start at 0, so that
 * call must come before measuring. onMeasure fills each child's params through computeLayout and
 * measures the child at exactly that size, and onLayout places each visible child at the position
 * in its params.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The only child of a CellLayout; it holds the item views and lays each out at the cell of its
 * CellLayout.LayoutParams.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int countX;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    void setCellDimensions(int cellWidth, int cellHeight, int countX) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.countX = countX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size the parent offers, whatever the spec mode, without asking the
        // children.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i));
        }
    }

    void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.computeLayout(cellWidth, cellHeight, 0, 0, false, countX);
        // Both sizes are forced EXACTLY and clamped at 0, so a negative computed size measures as
        // empty.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children keep their previous bounds and are not placed.
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children must carry CellLayout.LayoutParams, since measuring and layout cast to that
        // type.
        return p instanceof CellLayout.LayoutParams;
    }

    /** The item view whose area covers cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // The ranges are half-open: an item at cellX 1 with cellHSpan 2 covers x 1 and 2 but
            // not 3. Children are checked in order and the first match wins, GONE ones included.
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }
}
