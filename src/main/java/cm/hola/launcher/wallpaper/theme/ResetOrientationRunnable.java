package cm.hola.launcher.wallpaper.theme;

class ResetOrientationRunnable implements Runnable {
	final Launcher launcher;

	ResetOrientationRunnable(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void run() {
		// -1 is SCREEN_ORIENTATION_UNSPECIFIED, which hands orientation back to the system.
		this.launcher.setRequestedOrientation(-1);
	}
}
