package cm.hola.launcher.wallpaper.theme;

import java.util.HashMap;

/**
 * Passes historyMap to bindFolders when run.
 */
class ApplyMapRunnable implements Runnable {
	final Launcher launcher;
	final HashMap historyMap;

	ApplyMapRunnable(Launcher arg1, HashMap historyMap) {
		this.launcher = arg1;
		this.historyMap = historyMap;
	}

	@Override
	public void run() {
		this.launcher.bindFolders(this.historyMap);
	}
}
