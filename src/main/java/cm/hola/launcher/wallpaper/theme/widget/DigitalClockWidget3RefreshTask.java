/*
 * Runnable that redraws the owner clock with the data held in the static
 * DigitalClockWidget3.currentData field.
 */
package cm.hola.launcher.wallpaper.theme.widget;

class DigitalClockWidget3RefreshTask implements Runnable {
	final DigitalClockWidget3 owner;
	DigitalClockWidget3RefreshTask(DigitalClockWidget3 owner){this.owner=owner;}
	
	@Override
	public void run() {
		owner.updateClock(DigitalClockWidget3.currentData);
	}

}
