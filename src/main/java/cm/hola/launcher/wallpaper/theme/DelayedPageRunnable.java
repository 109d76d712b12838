/*
 * Snaps the workspace to the stored page, then posts the pending runnable on it after
 * Launcher.SNAP_DELAY. With no workspace, neither step happens.
 */
package cm.hola.launcher.wallpaper.theme;

class DelayedPageRunnable implements Runnable {
	final Launcher launcher;
	final int page;
	final Runnable pendingRunnable;

	DelayedPageRunnable(Launcher launcher, int page, Runnable pendingRunnable) {
		this.launcher = launcher;
		this.page = page;
		this.pendingRunnable = pendingRunnable;
	}

	@Override
	public void run() {
		if(this.launcher.mWorkspace!=null) {
			this.launcher.mWorkspace.snapToPage(this.page);
			this.launcher.mWorkspace.postDelayed(this.pendingRunnable, Launcher.SNAP_DELAY);
		}
	}
}
