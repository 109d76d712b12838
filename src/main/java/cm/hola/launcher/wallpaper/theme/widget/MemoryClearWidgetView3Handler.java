/*
 * UI-thread handler for the third memory view's result: a what=101 message shows a toast for the
 * amount released, carried in arg1.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Handler;
import android.os.Message;

import cm.hola.launcher.wallpaper.theme.R;

class MemoryClearWidgetView3Handler extends Handler {
    final MemoryClearWidgetView3 widgetView;

    MemoryClearWidgetView3Handler (MemoryClearWidgetView3 widgetView) {
        this.widgetView = widgetView;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            int memory = msg.arg1;
            // A release below 20 counts as already optimal and prints 0M; an arg1 of 64, for
            // example, prints 64M.
            if (memory < 20) {
                this.widgetView.showToast(this.widgetView.getResources().getString(R.string.memory_optimization_best), "0M");
            } else {
                this.widgetView.showToast(this.widgetView.getResources().getString(R.string.memory_release), memory + "M");
            }
        }
    }
}
