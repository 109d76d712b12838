/*
 * Holds an x and y float offset for the second memory view, along with a reference to the view
 * that owns it.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public class MemoryClearWidgetView2Point {
    final MemoryClearWidgetView2 widgetView;
    float offsetX;
    float offsetY;

    public MemoryClearWidgetView2Point(MemoryClearWidgetView2 widgetView, float offsetX, float offsetY) {
        this.widgetView = widgetView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
