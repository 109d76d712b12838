/*
 * Keeps a reference to the folders map and hands it to Launcher.bindFolders when run.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.HashMap;

/**
 * Passes folders to bindFolders when run.
 */
class ApplyMapRunnable implements Runnable {
	final Launcher launcher;
	final HashMap folders;

	ApplyMapRunnable(Launcher launcher, HashMap folders) {
		this.launcher = launcher;
		this.folders = folders;
	}

	@Override
	public void run() {
		this.launcher.bindFolders(this.folders);
	}
}
