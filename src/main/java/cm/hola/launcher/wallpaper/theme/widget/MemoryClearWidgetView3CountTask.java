/*
 * Timer task that kills background apps, then sets both the target and shown percent to the used
 * share of total memory and asks for a redraw.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import cm.hola.launcher.wallpaper.theme.widget.data.MemoryData;

import java.util.TimerTask;

class MemoryClearWidgetView3CountTask extends TimerTask {
    final MemoryClearWidgetView3 widgetView;

    MemoryClearWidgetView3CountTask(MemoryClearWidgetView3 widgetView) {
        this.widgetView = widgetView;
    }

    public void run() {
        this.widgetView.memoryData.killBackgroundApps();
        long totalMemory = MemoryData.totalMemory;
        long availableMemory = MemoryData.availableMemory;
        // Total 4000 and available 1000, for example, give 3000 / 4000 * 100 = 75; the int cast
        // drops any fraction.
        this.widgetView.targetPercent = (int) (((totalMemory - availableMemory) * 1.0f / ((float) MemoryData.totalMemory)) * 100.0f);
        this.widgetView.displayPercent = (float) this.widgetView.targetPercent;
        this.widgetView.postInvalidate();
    }
}
