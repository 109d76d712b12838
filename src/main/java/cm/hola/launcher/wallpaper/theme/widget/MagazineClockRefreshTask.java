/*
 * Runnable that redraws the magazine clock widget with clockInfo, which is read statically from
 * the widget class.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class MagazineClockRefreshTask implements Runnable {
    final DigitalClockWidgetMagazine clockWidget;

    MagazineClockRefreshTask(DigitalClockWidgetMagazine clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void run() {
        this.clockWidget.updateClock(DigitalClockWidgetMagazine.clockInfo);
    }
}
