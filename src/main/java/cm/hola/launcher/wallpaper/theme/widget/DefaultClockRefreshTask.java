/*
 * Runnable that redraws a default digital clock widget with the latestData snapshot, which is held
 * statically on the widget class and so shared by every instance.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DefaultClockRefreshTask implements Runnable {
    final DigitalClockWidgetDefault clockWidget;

    DefaultClockRefreshTask(DigitalClockWidgetDefault clockWidget) {
        this.clockWidget = clockWidget;
    }

    public void run() {
        this.clockWidget.showData(DigitalClockWidgetDefault.latestData);
    }
}
