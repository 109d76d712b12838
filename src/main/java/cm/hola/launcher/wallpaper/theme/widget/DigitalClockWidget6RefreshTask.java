/*
 * Runnable that passes the static DigitalClockWidget6.latestData to the owner's showData,
 * redrawing it with the latest shared data.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DigitalClockWidget6RefreshTask implements Runnable {
	final DigitalClockWidget6 owner;
	DigitalClockWidget6RefreshTask(DigitalClockWidget6 owner){this.owner=owner;}

	@Override
	public void run() {
		owner.showData(DigitalClockWidget6.latestData);
	}

}
