/*
 * Passes the launcher's pendingAddInfo to handlePending, then sets the field to null, so a second
 * run would pass null.
 */
package cm.hola.launcher.wallpaper.theme;

class ClearPendingRunnable implements Runnable {
	final Launcher launcher;

	ClearPendingRunnable(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void run() {
		this.launcher.handlePending(this.launcher.pendingAddInfo);
		this.launcher.pendingAddInfo = null;
	}
}
