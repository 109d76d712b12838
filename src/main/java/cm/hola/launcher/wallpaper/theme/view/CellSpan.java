package cm.hola.launcher.wallpaper.theme.view;

/**
 * Cell position and span of one view during a reorder.
 */
class CellSpan {
    final CellLayout layout;
    int cellX;
    int cellY;
    int spanX = 1;
    int spanY = 1;

    CellSpan(CellLayout layout) {
        this.layout = layout;
    }

    /** Makes this span equal to other. */
    void copy(CellSpan other) {
        cellX = other.cellX;
        cellY = other.cellY;
        spanX = other.spanX;
        spanY = other.spanY;
    }
}
