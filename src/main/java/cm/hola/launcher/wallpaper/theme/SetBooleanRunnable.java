package cm.hola.launcher.wallpaper.theme;

/**
 * Passes the stored flag to setPageMsg when run.
 */
class SetBooleanRunnable implements Runnable {
	final Launcher launcher;
	final boolean pageMsg;

	SetBooleanRunnable(Launcher arg1, boolean pageMsg) {
		this.launcher = arg1;
		this.pageMsg = pageMsg;
	}

	@Override
	public void run() {
		this.launcher.setPageMsg(this.pageMsg);
	}
}
