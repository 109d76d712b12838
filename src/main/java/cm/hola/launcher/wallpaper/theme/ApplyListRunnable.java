package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

/**
 * Passes the stored list to bindScreens when run.
 */
class ApplyListRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList screenIds;

	ApplyListRunnable(Launcher launcher, ArrayList screenIds) {
		this.launcher = launcher;
		this.screenIds = screenIds;
	}

	@Override
	public void run() {
		this.launcher.bindScreens(this.screenIds);
	}
}
