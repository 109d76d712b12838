/*
 * UI-thread handler for the memory widget: every message refreshes the view, and a what=3 message
 * also shows a toast for the amount released.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Handler;
import android.os.Message;

import cm.hola.launcher.wallpaper.theme.R;

class MemoryClearWidget4Handler extends Handler {
    final MemoryClearWidget4 widget;

    MemoryClearWidget4Handler(MemoryClearWidget4 widget) {
        this.widget = widget;
    }

    public void handleMessage(Message msg) {
        this.widget.refreshView();
        if (msg.what == 3) {
            int memoryDelta = msg.arg1;
            // A release below 20 counts as already optimal and shows 0M. For example, an arg1 of
            // 25 shows 25M with the release text instead.
            if (memoryDelta < 20) {
                this.widget.showToast(this.widget.getResources().getString(
                        R.string.memory_optimization_best),
                        "0M");
            } else {
                this.widget.showToast(this.widget.getResources().getString(
                        R.string.memory_release), memoryDelta + "M");
            }
        }
    }
}
