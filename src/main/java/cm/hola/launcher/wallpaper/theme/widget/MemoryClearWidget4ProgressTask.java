/*
 * Timer task that kills background apps, then reads the totals that MemoryData exposes as static
 * fields and points the gauge at the used amount.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import cm.hola.launcher.wallpaper.theme.widget.data.MemoryData;

import java.util.TimerTask;

class MemoryClearWidget4ProgressTask extends TimerTask {
    final MemoryClearWidget4 widget;

    MemoryClearWidget4ProgressTask(MemoryClearWidget4 widget) {
        this.widget = widget;
    }

    public void run() {
        this.widget.memoryData.killBackgroundApps();
        long totalMemory = MemoryData.totalMemory;
        long availableMemory = MemoryData.availableMemory;
        // Used memory is total minus available; for example, 3000 and 1200 give 1800. Message 0
        // makes the handler refresh the view on the UI thread.
        this.widget.usedMemory = totalMemory - availableMemory;
        this.widget.updateListener
                .onAngleChanged((this.widget.usedMemory * 1.0f / this.widget.totalMemory)
                        * 180.0f);
        this.widget.handler.sendEmptyMessage(0);
    }
}
