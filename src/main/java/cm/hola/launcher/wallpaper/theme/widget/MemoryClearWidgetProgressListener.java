/*
 * Callback that reports a memory view's current percentage as an int.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public interface MemoryClearWidgetProgressListener {
    void onProgressChanged(int i);
}
