/*
 * Timer task that only asks the third memory view to redraw, through postInvalidate because a
 * timer thread is not the UI thread.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import java.util.TimerTask;

class MemoryClearWidgetView3RedrawTask extends TimerTask {
    final MemoryClearWidgetView3 widgetView;

    MemoryClearWidgetView3RedrawTask(MemoryClearWidgetView3 widgetView) {
        this.widgetView = widgetView;
    }

    public void run() {
        this.widgetView.postInvalidate();
    }
}
