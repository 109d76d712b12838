/*
 * Runnable that passes the static DigitalClockWidget5.latestData to the owner's showData,
 * redrawing it with the latest shared data.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DigitalClockWidget5RefreshTask implements Runnable {
	final DigitalClockWidget5 owner;
	DigitalClockWidget5RefreshTask(DigitalClockWidget5 owner){this.owner=owner;}

	@Override
	public void run() {
		owner.showData(DigitalClockWidget5.latestData);
	}

}
