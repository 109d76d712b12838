/*
 * Holds a pair of integer coordinates together with the DiamondPlayerLoadView they belong to; both
 * coordinates are fixed at construction, since there are no setters.
 */
package cm.hola.launcher.wallpaper.theme.widget;

/**
 * Holds the integer centre point of its DiamondPlayerLoadView.
 */
public class LoadViewCenter {
    final DiamondPlayerLoadView loadView;
    private int x;
    private int y;

    public LoadViewCenter(DiamondPlayerLoadView loadView, int x, int y) {
        this.loadView = loadView;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
