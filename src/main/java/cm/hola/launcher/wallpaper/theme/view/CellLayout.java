package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.AnimatorUtils;
import cm.hola.launcher.wallpaper.theme.utils.BitmapHolder;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderPreview;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the home-screen grid. Its only child, a ShortcutAndWidgetContainer, holds the item
 * views; each view's LayoutParams give its cell and span. It answers which cells are taken, finds
 * vacant cells, moves items between cells (with an animation), shows where a dragged item would
 * land, shakes the item a drop would push aside, and draws the folder-accept ring.
 */
public class CellLayout extends ViewGroup {
    private static final int OUTLINE_COUNT = 4;
    private static final int OUTLINE_FADE_DURATION = 250;

    private final ShortcutAndWidgetContainer container;
    private int countX;
    private int countY;
    private int cellWidth;
    private int cellHeight;
    /** Id of the screen this page shows, or -1 (the hotseat). */
    public long screenId = -1;
    private boolean dropPending;

    final int[] tmpPoint = new int[2];
    int shakeDistance;
    private float childrenScale = 1.0f;
    final HashMap<LayoutParams, Animator> reorderAnimators = new HashMap<>();
    final HashMap<View, CellShakeAnimation> shakeAnimations = new HashMap<>();
    private ReorderState reorderState = new ReorderState(this);

    // drop outlines, faded in and out in turn
    final Rect[] outlineRects = new Rect[OUTLINE_COUNT];
    final float[] outlineAlphas = new float[OUTLINE_COUNT];
    private final BitmapHolder[] outlines = new BitmapHolder[OUTLINE_COUNT];
    private final ValueAnimator[] outlineAnimators = new ValueAnimator[OUTLINE_COUNT];
    private int currentOutline = 0;
    private final int[] lastOutlineCell = {-1, -1};
    private final Paint outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private View pressedIcon;
    private Bitmap pressedBitmap;
    private int pressedPadding;

    private final ArrayList<FolderPreview> folderPreviews = new ArrayList<>();
    private final Paint acceptPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        CellSize size = ThemeModel.getInstance() == null ? null
                : ThemeModel.getInstance().getDeviceProfile().getCellSize();
        countX = size == null || size.columnCount < 1 ? 4 : (int) size.columnCount;
        countY = size == null || size.rowCount < 1 ? 4 : (int) size.rowCount;
        for (int i = 0; i < OUTLINE_COUNT; i++) {
            outlineRects[i] = new Rect();
            outlines[i] = new BitmapHolder();
        }
        acceptPaint.setColor(0x66FFFFFF);
        container = new ShortcutAndWidgetContainer(context);
        addView(container);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return container;
    }

    public float getChildrenScale() {
        return childrenScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        cellWidth = Math.max(0, innerWidth / countX);
        cellHeight = Math.max(0, innerHeight / countY);
        shakeDistance = (int) (0.12f * cellWidth);
        container.setCellDimensions(cellWidth, cellHeight, countX);
        container.measure(MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        container.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + container.getMeasuredWidth(), getPaddingTop() + container.getMeasuredHeight());
    }

    // ---- placing items ----

    /** Adds an item view at the cell and span of lp; false when that area is outside the grid. */
    public boolean addItemView(View child, LayoutParams lp) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > countX || lp.cellY + lp.cellVSpan > countY) {
            return false;
        }
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        child.setScaleX(childrenScale);
        child.setScaleY(childrenScale);
        container.addView(child, lp);
        return true;
    }

    public void removeItemView(View child) {
        container.removeView(child);
    }

    /** The item view covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        return container.getChildAt(x, y);
    }

    /** Which cells are taken by item views other than ignore. */
    public boolean[][] getOccupied(View ignore) {
        boolean[][] occupied = new boolean[countX][countY];
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == ignore) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            for (int x = Math.max(0, lp.cellX); x < lp.cellX + lp.cellHSpan && x < countX; x++) {
                for (int y = Math.max(0, lp.cellY); y < lp.cellY + lp.cellVSpan && y < countY; y++) {
                    occupied[x][y] = true;
                }
            }
        }
        return occupied;
    }

    /**
     * Finds the first spanX by spanY area, row by row, whose cells are all free, and writes its
     * top-left cell into outCell.
     */
    public static boolean findVacantCell(int[] outCell, int spanX, int spanY, int countX, int countY,
            boolean[][] occupied) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaFree(x, y, spanX, spanY, occupied)) {
                    outCell[0] = x;
                    outCell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isAreaFree(int x, int y, int spanX, int spanY, boolean[][] occupied) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The free spanX by spanY area whose top-left cell is nearest to cell (cellX, cellY), not
     * counting ignore and the cells of exclude (may be null); null when none is free.
     */
    public int[] findNearestVacantArea(int cellX, int cellY, int spanX, int spanY, View ignore, int[] exclude) {
        boolean[][] occupied = getOccupied(ignore);
        if (exclude != null) {
            occupied[exclude[0]][exclude[1]] = true;
        }
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaFree(x, y, spanX, spanY, occupied)) {
                    double d = Math.hypot(x - cellX, y - cellY);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new int[] {x, y};
                    }
                }
            }
        }
        return best;
    }

    /** The cell under the point (x, y) of this layout, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        int cx = cellWidth == 0 ? 0 : (x - getPaddingLeft()) / cellWidth;
        int cy = cellHeight == 0 ? 0 : (y - getPaddingTop()) / cellHeight;
        result[0] = Math.max(0, Math.min(cx, countX - 1));
        result[1] = Math.max(0, Math.min(cy, countY - 1));
    }

    /** Top-left point, in this layout, of the area at (cellX, cellY). */
    void cellToPoint(int cellX, int cellY, int spanX, int spanY, int[] out) {
        out[0] = getPaddingLeft() + cellX * cellWidth;
        out[1] = getPaddingTop() + cellY * cellHeight;
    }

    /** Moves child to the given cell, sliding it there from where it is now. */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay) {
        if (container.indexOfChild(child) < 0) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Animator running = reorderAnimators.get(lp);
        if (running != null) {
            running.cancel();
        }
        int oldX = lp.x;
        int oldY = lp.y;
        lp.cellX = cellX;
        lp.cellY = cellY;
        lp.isLockedToGrid = true;
        lp.computeLayout(cellWidth, cellHeight, 0, 0, false, countX);
        int newX = lp.x;
        int newY = lp.y;
        lp.x = oldX;
        lp.y = oldY;
        lp.isLockedToGrid = false;
        ValueAnimator va = AnimatorUtils.ofFloat(child, new float[] {0f, 1f});
        va.setDuration(duration);
        va.setStartDelay(delay);
        va.addUpdateListener(new LayoutParamsAnimatorUpdater(this, lp, oldX, newX, oldY, newY, child));
        va.addListener(new CellAnimatorListener(this, lp, child));
        reorderAnimators.put(lp, va);
        va.start();
        return true;
    }

    // ---- reorder preview: the item under a drop is pushed to the nearest free cell ----

    /**
     * Shows occupant shaking towards the free cell nearest to it, not counting the drop cell and
     * dragged (which is leaving its cell). Returns false when no cell is free.
     */
    public boolean previewReorder(View occupant, int[] dropCell, View dragged) {
        LayoutParams lp = (LayoutParams) occupant.getLayoutParams();
        int[] target = findNearestVacantArea(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, dragged, dropCell);
        if (target == null) {
            return false;
        }
        revertReorder();
        CellSpan span = new CellSpan(this);
        span.cellX = lp.cellX;
        span.cellY = lp.cellY;
        span.spanX = lp.cellHSpan;
        span.spanY = lp.cellVSpan;
        reorderState.addView(occupant, span);
        reorderState.restoreTempStates();
        span.cellX = target[0];
        span.cellY = target[1];
        reorderState.reordering = true;
        reorderState.lastX = dropCell[0];
        reorderState.lastY = dropCell[1];
        new CellShakeAnimation(this, occupant, 0, lp.cellX, lp.cellY, target[0], target[1],
                lp.cellHSpan, lp.cellVSpan).start();
        return true;
    }

    /** Drops the reorder preview: shaking views go back to rest in their own cells. */
    public void revertReorder() {
        if (!reorderState.reordering) {
            return;
        }
        reorderState.restoreInitialStates();
        for (View view : reorderState.views) {
            CellShakeAnimation shake = shakeAnimations.remove(view);
            if (shake != null) {
                shake.resetPosition();
            }
        }
        clearReorder();
    }

    /** Moves each previewed view to its new cell and returns them, so their moves can be stored. */
    public ArrayList<View> commitReorder() {
        ArrayList<View> moved = new ArrayList<>();
        if (!reorderState.reordering) {
            return moved;
        }
        for (View view : reorderState.views) {
            CellShakeAnimation shake = shakeAnimations.remove(view);
            if (shake != null) {
                shake.resetPosition();
            }
            CellSpan span = reorderState.originalStates.get(view);
            animateChildToPosition(view, span.cellX, span.cellY, 150, 0);
            moved.add(view);
        }
        clearReorder();
        return moved;
    }

    private void clearReorder() {
        reorderState = new ReorderState(this);
    }

    // ---- drop outline ----

    /** Fades an outline in at the given area (fading out the previous one). */
    public void visualizeDropLocation(Bitmap outline, int cellX, int cellY, int spanX, int spanY) {
        if (lastOutlineCell[0] == cellX && lastOutlineCell[1] == cellY) {
            return;
        }
        lastOutlineCell[0] = cellX;
        lastOutlineCell[1] = cellY;
        fadeOutline(currentOutline, 0f);
        currentOutline = (currentOutline + 1) % OUTLINE_COUNT;
        cellToPoint(cellX, cellY, spanX, spanY, tmpPoint);
        int left = tmpPoint[0] + (spanX * cellWidth - outline.getWidth()) / 2;
        int top = tmpPoint[1] + (spanY * cellHeight - outline.getHeight()) / 2;
        outlineRects[currentOutline].set(left, top, left + outline.getWidth(), top + outline.getHeight());
        outlines[currentOutline].setBitmap(outline);
        fadeOutline(currentOutline, 1f);
    }

    public void clearDragOutlines() {
        fadeOutline(currentOutline, 0f);
        lastOutlineCell[0] = lastOutlineCell[1] = -1;
    }

    private void fadeOutline(int index, float to) {
        if (outlineAnimators[index] != null) {
            outlineAnimators[index].cancel();
        }
        if (outlines[index].getBitmap() == null) {
            return;
        }
        ValueAnimator va = ValueAnimator.ofFloat(outlineAlphas[index], to);
        va.setDuration(OUTLINE_FADE_DURATION);
        va.addUpdateListener(new CellBitmapAnimatorUpdater(this, outlines[index], index));
        if (to == 0f) {
            va.addListener(new BitmapClearListener(this, outlines[index]));
        }
        outlineAnimators[index] = va;
        va.start();
    }

    // ---- pressed icon, folder accept ring, drop state ----

    /** Draws bitmap behind icon as its pressed highlight; a null bitmap clears it. */
    public void setPressedIcon(View icon, Bitmap bitmap, int padding) {
        pressedIcon = bitmap == null ? null : icon;
        pressedBitmap = bitmap;
        pressedPadding = padding;
        invalidate();
    }

    public void showFolderAccept(FolderPreview preview) {
        if (!folderPreviews.contains(preview)) {
            folderPreviews.add(preview);
        }
        invalidate();
    }

    public void hideFolderAccept(FolderPreview preview) {
        folderPreviews.remove(preview);
        invalidate();
    }

    public void setDropPending(boolean pending) {
        dropPending = pending;
    }

    public boolean isDropPending() {
        return dropPending;
    }

    /** Called when a folder opened from this page has closed again. */
    public void onFolderClosed() {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setAlpha(1f);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < OUTLINE_COUNT; i++) {
            Bitmap b = outlines[i].getBitmap();
            if (b != null && outlineAlphas[i] > 0f) {
                outlinePaint.setAlpha((int) (outlineAlphas[i] * 255));
                canvas.drawBitmap(b, null, outlineRects[i], outlinePaint);
            }
        }
        for (FolderPreview preview : folderPreviews) {
            cellToPoint(preview.cellX, preview.cellY, 1, 1, tmpPoint);
            canvas.drawCircle(tmpPoint[0] + cellWidth / 2f, tmpPoint[1] + cellHeight / 2f,
                    preview.backgroundSize / 2f, acceptPaint);
        }
        if (pressedIcon != null && pressedBitmap != null && pressedIcon.getParent() == container) {
            canvas.drawBitmap(pressedBitmap, container.getLeft() + pressedIcon.getLeft() - pressedPadding,
                    container.getTop() + pressedIcon.getTop() - pressedPadding, null);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Layout parameters that should be used for views in the CellLayout.
     */
    public static class LayoutParams extends
    		android.view.ViewGroup.MarginLayoutParams {
    	/**
    	 * Horizontal location of the item in the grid.
    	 */
    	@ViewDebug.ExportedProperty
    	public int cellX;

    	/**
    	 * Vertical location of the item in the grid.
    	 */
    	@ViewDebug.ExportedProperty
    	public int cellY;

    	/**
    	 * Temporary horizontal location of the item in the grid during reorder
    	 * operations.
    	 */
    	public int tmpCellX;

    	/**
    	 * Temporary vertical location of the item in the grid during reorder
    	 * operations.
    	 */
    	public int tmpCellY;

    	/**
    	 * Indicates that the temporary coordinates should be used to layout the
    	 * items
    	 */
    	public boolean useTmpCoords;

    	/**
    	 * Number of cells spanned horizontally by the item.
    	 */
    	@ViewDebug.ExportedProperty
    	public int cellHSpan;

    	/**
    	 * Number of cells spanned vertically by the item.
    	 */
    	@ViewDebug.ExportedProperty
    	public int cellVSpan;

    	/**
    	 * Indicates whether the item will set its x, y, width and height parameters
    	 * freely, or whether these will be computed based on cellX, cellY, cellHSpan
    	 * and cellVSpan.
    	 */
    	public boolean isLockedToGrid = true;

    	// X coordinate of the view in the layout.
    	@ViewDebug.ExportedProperty
    	public int x;
    	// Y coordinate of the view in the layout.
    	@ViewDebug.ExportedProperty
    	public int y;

    	public boolean dropped = false; // 是否已丢弃
    	public boolean isAvailable = true; // 是否可用
    	public boolean isAnimating;

    	/**
    	 * The span defaults to one cell. Position defaults to cell (0, 0).
    	 */
    	public LayoutParams(Context c, AttributeSet attrs) {
    		super(c, attrs);
    		cellHSpan = 1;
    		cellVSpan = 1;
    	}

    	public LayoutParams(ViewGroup.LayoutParams source) {
    		super(source);
    		cellHSpan = 1;
    		cellVSpan = 1;
    	}

    	public LayoutParams(int cellX, int cellY,
    			int cellHSpan, int cellVSpan) {
    		// These sizes are placeholders. computeLayout overwrites them whenever the item is locked
    		// to the grid.
    		super(MATCH_PARENT, MATCH_PARENT);
    		this.cellX = cellX;
    		this.cellY = cellY;
    		this.cellHSpan = cellHSpan;
    		this.cellVSpan = cellVSpan;
    	}

    	/**
    	 * Example: cellWidth 100, widthGap 10, a span of 2 and no margins give width 210. cellX 3
    	 * gives x = 3 * 110 = 330.
    	 */
    	public void computeLayout(int cellWidth, int cellHeight, int widthGap,
    			int heightGap, boolean invertHorizontally, int colCount) {
    		// When not locked to grid, width, height, x and y are left exactly as set.
    		if (isLockedToGrid) {
    			int myCellHSpan = cellHSpan;
    			int myCellVSpan = cellVSpan;
    			int myCellX = useTmpCoords ? tmpCellX : cellX;
    			int myCellY = useTmpCoords ? tmpCellY : cellY;

    			if (invertHorizontally) {
    				// Mirrors so the item's right edge maps to the left. colCount 4, cellX 0, span 2
    				// gives 2.
    				myCellX = colCount - myCellX - cellHSpan;
    			}

    			width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap)
    					- leftMargin - rightMargin;
    			height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap)
    					- topMargin - bottomMargin;
    			x = myCellX * (cellWidth + widthGap) + leftMargin;
    			y = myCellY * (cellHeight + heightGap) + topMargin;
    		}
    	}

    	@Override
    	public String toString() {
    		return "(" + this.cellX + ", " + this.cellY + ")";
    	}

    }
}
