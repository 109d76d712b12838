/*
 * Timer tick for the third memory view that steps displayPercent by 0.5 per tick, with the
 * reversing flag choosing the direction. Every tick, in any phase, redraws the view, has the text
 * handler update the label and passes the truncated percent to progressListener. When the downward
 * sweep reaches targetPercent, the task cancels itself, clears scanning and reversing, and sends
 * what=101 with memoryValue to resultHandler.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidgetView3AnimTask extends TimerTask {
    final MemoryClearWidgetView3 widgetView;

    MemoryClearWidgetView3AnimTask(MemoryClearWidgetView3 widgetView) {
        this.widgetView = widgetView;
    }

    // Sweeps the percentage up to 100, then back down to the target and reports the result.
    public void run() {
        if (this.widgetView.displayPercent < 100.0f && !this.widgetView.reversing) {
            MemoryClearWidgetView3 memoryClearWidgetView3 = this.widgetView;
            memoryClearWidgetView3.displayPercent = (float) (((double) memoryClearWidgetView3.displayPercent) +  0.5);
        } else if (this.widgetView.displayPercent >= 100.0f && !this.widgetView.reversing) {
            // Clamping to exactly 100 hides any overshoot before the descent begins.
            this.widgetView.reversing = true;
            this.widgetView.displayPercent = 100.0f;
        } else if (this.widgetView.displayPercent <= 100.0f && this.widgetView.reversing) {
            MemoryClearWidgetView3 memoryClearWidgetView3 = this.widgetView;
            memoryClearWidgetView3.displayPercent = (float) (((double) memoryClearWidgetView3.displayPercent) -  0.5);
            // A targetPercent of 40, for example, means 120 ticks down from 100, ending with the
            // snap to 40.
            if (this.widgetView.displayPercent <= ((float) this.widgetView.targetPercent)) {
                this.widgetView.displayPercent = (float) this.widgetView.targetPercent;
                cancel();
                this.widgetView.reversing = false;
                Message message = new Message();
                // memoryValue is truncated to an int for the toast amount.
                message.arg1 = (int) this.widgetView.memoryValue;
                message.what = 101;
                this.widgetView.scanning = false;
                this.widgetView.resultHandler.sendMessage(message);
            }
        }
        // These updates also run on the final tick, so the label and listener end on the target
        // value.
        this.widgetView.postInvalidate();
        this.widgetView.textHandler.sendEmptyMessage(0);
        this.widgetView.progressListener.onProgressChanged((int) this.widgetView.displayPercent);
    }
}
