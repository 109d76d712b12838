/*
 * Grid container that fills itself from a GridAdapter and lays its children out in equal cells.
 * onMeasure measures each non-gone child without limits and sizes the grid to the largest child.
 * onLayout then splits the actual bounds into columns and enough rows for childCount, remeasuring
 * each child exactly to its cell. onLayout reads the childCount saved by the last onMeasure, so
 * measuring must come first.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CateGridLayout extends ViewGroup {
    private final String logTag;
    /**
     * Gap in pixels around and between cells: columns+1 gaps span the width and rows+1 gaps span
     * the height.
     */
    public int spacing;
    public int columns;
    GridAdapter adapter;
    private int maxChildWidth;
    private int maxChildHeight;
    int childCount;

    public CateGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.logTag = "MyGridLayout";
        this.spacing = 0;
        this.columns = 4;
        this.maxChildWidth = 0;
        this.maxChildHeight = 0;
        this.childCount = 0;
    }

    public CateGridLayout(Context context) {
        this(context, null);
    }

    public CateGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.maxChildWidth = 0;
        this.maxChildHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured in UNSPECIFIED mode carrying the parent's sizes, so they report
        // their natural size; the original specs are applied only in resolveSize below.
        widthMode = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        int heightImeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        this.childCount = getChildCount();
        if (this.childCount == 0) {
            super.onMeasure(widthMode, heightImeasureSpec);
        } else {
            for (int i = 0; i < this.childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(widthMode, heightImeasureSpec);
                    this.maxChildWidth = Math.max(this.maxChildWidth, child.getMeasuredWidth());
                    this.maxChildHeight = Math.max(this.maxChildHeight, child.getMeasuredHeight());
                }
            }
            setMeasuredDimension(resolveSize(this.maxChildWidth, widthMeasureSpec), resolveSize(this.maxChildHeight, heightMeasureSpec));
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mainCount;
        int dHeight = b - t;
        int dWidth = r - l;
        // The row count is the ceiling of childCount/columns: 10 children in 4 columns give 3
        // rows.
        if (this.childCount % this.columns == 0) {
            mainCount = this.childCount / this.columns;
        } else {
            mainCount = (this.childCount / this.columns) + 1;
        }
        if (this.childCount != 0) {
            int i;
            int j;
            // Example: a width of 400, spacing of 10 and 4 columns give (400-50)/4 = 87.5 per
            // column, and column 1 starts at 87.5+20 = 107.5; coordinates are truncated to int
            // only in layout().
            float colomnWidth = (float) (dWidth - (this.spacing * (this.columns + 1))) / this.columns;
            float rowheight = (float) (dHeight - (this.spacing * (mainCount + 1))) / mainCount;
            float top = this.spacing;
            for (i = 0; i < mainCount; i++) {
                for (j = 0; j < this.columns; j++) {
                    View childView = getChildAt((i * this.columns) + j);
                    // A short last row ends layout here: with 10 children, row 2 column 2 asks for
                    // index 10, which is null.
                    if (childView == null) {
                        return;
                    }
                    float start = (j * colomnWidth) + ((j + 1) * this.spacing);
                    if (colomnWidth != ((float) childView.getMeasuredWidth()) || rowheight != ((float) childView.getMeasuredHeight())) {
                        childView.measure(MeasureSpec.makeMeasureSpec((int) colomnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) rowheight, MeasureSpec.EXACTLY));
                    }
                    childView.layout((int) start, (int) top, (int) (start + colomnWidth), (int) (top + rowheight));
                }
                top += rowheight + this.spacing;
            }
        }
    }

    /**
     * Replaces all current children with one view per adapter position, in order; the adapter must
     * be non-null.
     */
    public void setGridAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i));
        }
    }
}
