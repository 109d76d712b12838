/*
 * Forwards the stored gesture end time to the workspace's onGestureEnd. The time is fixed at
 * construction, not read at run.
 */
package cm.hola.launcher.wallpaper.theme;

class UpdateLongRunnable implements Runnable {
	final Launcher launcher;
	final long gestureEndTime;

	UpdateLongRunnable(Launcher launcher, long gestureEndTime) {
		super();
		this.launcher = launcher;
		this.gestureEndTime = gestureEndTime;
	}

	@Override
	public void run() {
		this.launcher.mWorkspace.onGestureEnd(this.gestureEndTime);
	}
}
