package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

/**
 * Passes the stored list to refreshList when run.
 */
class RefreshListRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList temp;

	RefreshListRunnable(Launcher arg1, ArrayList temp) {
		this.launcher = arg1;
		this.temp = temp;
	}

	@Override
	public void run() {
		this.launcher.refreshList(this.temp);
	}
}
