/*
 * Runnable that redraws the sky clock widget with clockInfo, which is read statically from the
 * widget class.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class SkyClockRefreshTask implements Runnable {
    final DigitalClockWidgetSky clockWidget;

    SkyClockRefreshTask(DigitalClockWidgetSky clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void run() {
        this.clockWidget.updateClock(DigitalClockWidgetSky.clockInfo);
    }
}
