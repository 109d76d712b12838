/*
 * Runnable that passes the static DigitalClockWidget4.latestData to the owner's showData,
 * redrawing it with the latest shared data.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DigitalClockWidget4RefreshTask implements Runnable {
	final DigitalClockWidget4 owner;
	DigitalClockWidget4RefreshTask(DigitalClockWidget4 owner){this.owner=owner;}

	@Override
	public void run() {
		owner.showData(DigitalClockWidget4.latestData);
	}

}
