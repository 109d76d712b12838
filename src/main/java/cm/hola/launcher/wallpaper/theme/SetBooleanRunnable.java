package cm.hola.launcher.wallpaper.theme;

/**
 * Passes the stored flag to onBindingFinished when run.
 */
class SetBooleanRunnable implements Runnable {
	final Launcher launcher;
	final boolean upgradePath;

	SetBooleanRunnable(Launcher launcher, boolean upgradePath) {
		this.launcher = launcher;
		this.upgradePath = upgradePath;
	}

	@Override
	public void run() {
		this.launcher.onBindingFinished(this.upgradePath);
	}
}
