package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

/**
 * Layout parameters that should be used for views in the CellLayout.
 */
public class CellLayout$LayoutParams extends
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
	public CellLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		cellHSpan = 1;
		cellVSpan = 1;
	}

	public CellLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
		cellHSpan = 1;
		cellVSpan = 1;
	}

	public CellLayout$LayoutParams(int cellX, int cellY,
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
