/*
 * Timer tick that advances the angle controller, copies its angle into the view, derives percent
 * from the sweep past startAngle, then asks for a redraw from the timer thread.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import java.util.TimerTask;

class MemoryClearWidgetView2AngleTask extends TimerTask {
    final MemoryClearWidgetView2 widgetView;

    MemoryClearWidgetView2AngleTask(MemoryClearWidgetView2 widgetView) {
        this.widgetView = widgetView;
    }

    public void run() {
        this.widgetView.angleController.update();
        this.widgetView.currentAngle = this.widgetView.getCurrentAngle();
        // A full 360-degree turn counts as 100 percent; for example, 90 degrees past startAngle
        // gives 25.
        this.widgetView.percent = (int) ((this.widgetView.currentAngle - this.widgetView.startAngle) / 360.0f * 100.0f);
        this.widgetView.postInvalidate();
    }
}
