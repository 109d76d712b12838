package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock under the pages: one row of cells (container -101 items) that stays on every page.
 */
public class Hotseat extends FrameLayout {
    private final CellLayout content;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        content.setGridSize(content.getCountX(), 1);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellLayout getLayout() {
        return content;
    }

    /** The screen id a dock item at (cellX, cellY) is stored under: its place in the row. */
    public int getOrderInHotseat(int cellX, int cellY) {
        return cellY * content.getCountX() + cellX;
    }
}
