/*
 * Supplies CateGridLayout with a child count and one view per position.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

import android.view.View;

public interface GridAdapter {

    public int getCount();

    public View getView(int i);

}
