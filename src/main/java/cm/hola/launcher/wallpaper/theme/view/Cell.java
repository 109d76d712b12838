/*
 * Records one placed item: its view, its grid cell, its span, its container and its screen, all
 * copied from the item's ItemInfo when the object is built.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

public final class Cell {
    public long containerId;
    public long screenId;
    public int spanX;
    public int spanY;
    /**
     * The -1 defaults are always overwritten, because the only constructor copies the item's cellX
     * and cellY.
     */
    public int x = -1;
    public int y = -1;
    public View view;

    public Cell(View view, ItemInfo itemInfo) {
        this.view = view;
        x = itemInfo.cellX;
        y = itemInfo.cellY;
        spanX = itemInfo.spanX;
        spanY = itemInfo.spanY;
        containerId = itemInfo.container;
        screenId = itemInfo.screenId;
    }

    @Override
    public String toString() {
        return "Cell[view=" + (view == null ? "null" : view.getClass()) + ", x=" + x + ", y=" + y + "]";
    }
}
