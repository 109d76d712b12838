/*
 * Timer tick that animates the second memory view's arc, 0.5 degrees per tick. While reversing is
 * set, the angle steps back down to 60; after that it steps forward to targetAngle. Percent tracks
 * the sweep beyond startAngle, with 360 degrees counting as 100. On reaching the target, it
 * cancels itself and the whole animTimer and sends arg1=1 to resultHandler.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidgetView2AnimTask extends TimerTask {
    final MemoryClearWidgetView2 widgetView;

    MemoryClearWidgetView2AnimTask(MemoryClearWidgetView2 widgetView) {
        this.widgetView = widgetView;
    }

    public void run() {
        if (this.widgetView.reversing) {
            if (this.widgetView.currentAngle > 60.0f) {
                // Percent is computed before the step, so it trails the drawn angle by one tick.
                this.widgetView.percent = (int) ((this.widgetView.currentAngle - this.widgetView.startAngle)
                        / 360.0f * 100.0f);
                MemoryClearWidgetView2 memoryClearWidgetView2 = this.widgetView;
                memoryClearWidgetView2.currentAngle -=  0.5;
                this.widgetView.postInvalidate();
                return;
            }
            // Reaching 60 only ends the reverse phase; this tick requests no redraw, and the next
            // one starts climbing.
            this.widgetView.percent = (int) ((this.widgetView.currentAngle - this.widgetView.startAngle)
                    / 360.0f * 100.0f);
            this.widgetView.reversing = false;
        } else if (this.widgetView.currentAngle < this.widgetView.targetAngle) {
            this.widgetView.percent = (int) ((this.widgetView.currentAngle - this.widgetView.startAngle)
                    / 360.0f * 100.0f);
            MemoryClearWidgetView2 memoryClearWidgetView2 = this.widgetView;
            // Climbing from 60 to 150, for example, takes 180 ticks at 0.5 degrees each.
            memoryClearWidgetView2.currentAngle += 0.5;
            this.widgetView.postInvalidate();
        } else if (this.widgetView.currentAngle >= this.widgetView.targetAngle) {
            // Clamping to the target hides any overshoot before the final percent is set.
            this.widgetView.currentAngle = this.widgetView.targetAngle;
            this.widgetView.percent = (int) ((this.widgetView.currentAngle - this.widgetView.startAngle)
                    / 360.0f * 100.0f);
            cancel();
            Message message = new Message();
            message.arg1 = 1;
            // Cancelling the Timer also drops any other task scheduled on it.
            this.widgetView.animTimer.cancel();
            this.widgetView.resultHandler.sendMessage(message);
        }
    }
}
