/*
 * Timer tick that animates the memory gauge in two phases, driven by the widget's shared fields.
 * While scanning is false, usedMemory falls by one per tick to zero; scanning then flips to true,
 * and usedMemory climbs by one per tick to freeSnapshot. Each tick sends the handler an empty
 * message so the view refreshes on the UI thread. The last tick sends a what=3 message carrying
 * memoryDelta, which the handler turns into a toast.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidget4CountTask extends TimerTask {
    final MemoryClearWidget4 widget;

    MemoryClearWidget4CountTask(MemoryClearWidget4 widget) {
        this.widget = widget;
    }

    // Counts the gauge down to zero, then back up to the new value and reports the result.
    public void run() {
        if (!this.widget.scanning) {
            // A fractional value can step below zero, for example 0.5 becomes -0.5; the next tick
            // then takes the else branch and clamps it to zero.
            if (this.widget.usedMemory > 0.0f) {
                MemoryClearWidget4 memoryClearWidget4 = this.widget;
                memoryClearWidget4.usedMemory -= 1.0f;
                this.widget.handler
                        .sendEmptyMessage(0);
            } else {
                this.widget.usedMemory = 0.0f;
                // Switching scanning on here makes the following ticks take the climbing branch.
                this.widget.scanning = true;
                this.widget.handler
                        .sendEmptyMessage(0);
            }
        } else if (this.widget.usedMemory >= 0.0f
                & this.widget.usedMemory < this.widget.freeSnapshot) {
            MemoryClearWidget4 memoryClearWidget4 = this.widget;
            memoryClearWidget4.usedMemory += 1.0f;
            this.widget.handler
                    .sendEmptyMessage(0);
        } else if (this.widget.usedMemory >= this.widget.freeSnapshot) {
            // Snapping to freeSnapshot hides any overshoot. The task then cancels itself and
            // clears started and scanning so another scan can begin.
            this.widget.usedMemory = this.widget.freeSnapshot;
            cancel();
            Message message = new Message();
            // memoryDelta is truncated to an int before the handler reads it from arg1.
            message.arg1 = (int) this.widget.memoryDelta;
            message.what = 3;
            this.widget.handler.sendMessage(message);
            this.widget.started = false;
            this.widget.scanning = false;
        }
        // The angle is the used fraction of totalMemory scaled to half a circle; for example, 512
        // of 2048 gives 0.25 * 180 = 45.
        this.widget.updateListener
                .onAngleChanged((this.widget.usedMemory * 1.0f / this.widget.totalMemory)
                        * 180.0f);
    }
}
