/*
 * UI-thread handler for the second memory view's result: an arg1 of 1 marks the run as finished
 * and shows a toast based on memoryValue.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Handler;
import android.os.Message;

import cm.hola.launcher.wallpaper.theme.R;

class MemoryClearWidgetView2Handler extends Handler {
    final MemoryClearWidgetView2 widgetView;

    MemoryClearWidgetView2Handler(MemoryClearWidgetView2 widgetView) {
        this.widgetView = widgetView;
    }

    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            // Clearing running first lets a new run start once the toast is shown.
            this.widgetView.running = false;
            // A value under 20 shows the optimal text with 0M; otherwise memoryValue is shown with
            // an M suffix.
            if (this.widgetView.memoryValue < 20.0f) {
                this.widgetView
                        .showToast(
                                this.widgetView.getResources().getString(R.string.memory_optimization_best),
                                "0M");
            } else {
                this.widgetView.showToast(
                        this.widgetView.getResources().getString(R.string.memory_release),
                        this.widgetView.memoryValue + "M");
            }
        }
    }
}
