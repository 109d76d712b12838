package cm.hola.launcher.wallpaper.theme;

/**
 * Forwards the stored gesture end time to the workspace when run.
 */
class UpdateLongRunnable implements Runnable {
	final Launcher launcher;
	final long gestureEndTime;

	UpdateLongRunnable(Launcher arg1, long arg2) {
		super();
		this.launcher = arg1;
		this.gestureEndTime = arg2;
	}

	@Override
	public void run() {
		this.launcher.mWorkspace.onGestureEnd(this.gestureEndTime);
	}
}
