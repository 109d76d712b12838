/*
 * Gives focus to the launcher's search drop target bar when run.
 */
package cm.hola.launcher.wallpaper.theme;

class RequestFocusRunnable implements Runnable {
	final Launcher launcher;

	RequestFocusRunnable(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void run() {
		this.launcher.mSearchDropTargetBar.requestFocus();
	}
}
