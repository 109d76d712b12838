/*
 * Holds an int x and y offset for the fourth memory view, along with a reference to that view.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public class MemoryClearWidgetView4Point {
    final MemoryClearWidgetView4 widgetView;
    int offsetX;
    int offsetY;

    public MemoryClearWidgetView4Point(MemoryClearWidgetView4 widgetView, int offsetX, int offsetY) {
        this.widgetView = widgetView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
