/*
 * Runnable that redraws the owner clock with the data held in the static
 * DigitalClockWidget2.currentData field.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DigitalClockWidget2RefreshTask implements Runnable {
	final DigitalClockWidget2 owner;
	DigitalClockWidget2RefreshTask(DigitalClockWidget2 owner){this.owner=owner;}
	
	@Override
	public void run() {
		owner.updateClock(DigitalClockWidget2.currentData);
	}

}
