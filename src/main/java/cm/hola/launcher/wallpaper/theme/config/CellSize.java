package cm.hola.launcher.wallpaper.theme.config;

/**
 * Sizes of one home-screen cell and its icon, in pixels.
 */
public class CellSize {
    public float width;
    public float height;
    public float columnCount;
    public float rowCount;
    public float screenWidth;
    public int iconSize;
    public int iconDrawablePadding;
    public int iconPaddingTop;
}
