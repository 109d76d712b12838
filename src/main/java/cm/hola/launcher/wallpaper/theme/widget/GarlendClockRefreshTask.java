/*
 * Runnable that redraws the garland clock widget with clockInfo, which is read statically from the
 * widget class.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class GarlendClockRefreshTask implements Runnable {
    final DigitalClockWidgetGarlend clockWidget;

    GarlendClockRefreshTask(DigitalClockWidgetGarlend clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void run() {
        this.clockWidget.updateClock(DigitalClockWidgetGarlend.clockInfo);
    }
}
