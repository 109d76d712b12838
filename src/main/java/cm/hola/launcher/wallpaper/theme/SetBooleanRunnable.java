package cm.hola.launcher.wallpaper.theme;

/**
 * Passes the stored flag to onBindingFinished when run.
 */
class SetBooleanRunnable implements Runnable {
	final Launcher launcher;
	final boolean upgradePath;

	SetBooleanRunnable(Launcher arg1, boolean upgradePath) {
		this.launcher = arg1;
		this.upgradePath = upgradePath;
	}

	@Override
	public void run() {
		this.launcher.onBindingFinished(this.upgradePath);
	}
}
