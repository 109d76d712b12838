/*
 * Runnable that redraws a diamond clock widget from that same widget's own clockInfo instance
 * field.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DiamondClockRefreshTask implements Runnable {
    final DigitalClockWidgetDiamond clockWidget;

    DiamondClockRefreshTask(DigitalClockWidgetDiamond digitalClockWidgetDiamond) {
        this.clockWidget = digitalClockWidgetDiamond;
    }

    public void run() {
        this.clockWidget.updateClock(this.clockWidget.clockInfo);
    }
}
