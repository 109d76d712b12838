package cm.hola.launcher.wallpaper.theme;

/**
 * Snaps to the page, then runs pendingRunnable after SNAP_DELAY. With a null workspace nothing
 * happens, and pendingRunnable is not run either.
 */
class DelayedPageRunnable implements Runnable {
	final Launcher launcher;
	final int page;
	final Runnable pendingRunnable;

	DelayedPageRunnable(Launcher arg1, int arg2, Runnable arg3) {
		this.launcher = arg1;
		this.page = arg2;
		this.pendingRunnable = arg3;
	}

	@Override
	public void run() {
		if(this.launcher.mWorkspace!=null) {
			this.launcher.mWorkspace.snapToPage(this.page);
			this.launcher.mWorkspace.postDelayed(this.pendingRunnable, Launcher.SNAP_DELAY);
		}
	}
}
