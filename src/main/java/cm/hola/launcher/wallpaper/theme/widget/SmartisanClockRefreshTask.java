/*
 * Runnable that redraws the smartisan clock widget from that same widget's own clockInfo instance
 * field.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class SmartisanClockRefreshTask implements Runnable {
    final DigitalClockWidgetSmartisan clockWidget;

    SmartisanClockRefreshTask(DigitalClockWidgetSmartisan clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void run() {
        this.clockWidget.updateDisplay(this.clockWidget.clockInfo);
    }
}
