/*
 * Holds a list and hands it to Launcher.refreshList when run.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

class RefreshListRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList items;

	RefreshListRunnable(Launcher launcher, ArrayList items) {
		this.launcher = launcher;
		this.items = items;
	}

	@Override
	public void run() {
		this.launcher.refreshList(this.items);
	}
}
