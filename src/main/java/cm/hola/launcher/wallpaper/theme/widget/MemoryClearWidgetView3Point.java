/*
 * Holds an int start and end pair for the third memory view, along with a reference to that view.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public class MemoryClearWidgetView3Point {
    final MemoryClearWidgetView3 widgetView;
    public int start;
    public int end;

    public MemoryClearWidgetView3Point(MemoryClearWidgetView3 widgetView, int start, int end) {
        this.widgetView = widgetView;
        this.start = start;
        this.end = end;
    }
}
