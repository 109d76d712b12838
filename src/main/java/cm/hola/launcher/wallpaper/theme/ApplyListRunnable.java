package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

/**
 * Passes the stored list to bindScreens when run.
 */
class ApplyListRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList temp;

	ApplyListRunnable(Launcher arg1, ArrayList temp) {
		this.launcher = arg1;
		this.temp = temp;
	}

	@Override
	public void run() {
		this.launcher.bindScreens(this.temp);
	}
}
