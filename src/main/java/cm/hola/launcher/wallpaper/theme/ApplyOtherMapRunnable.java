package cm.hola.launcher.wallpaper.theme;

import java.util.HashMap;

/**
 * Same as ApplyMapRunnable, but passes historyMap to bindGroups instead.
 */
class ApplyOtherMapRunnable implements Runnable {
	final Launcher launcher;
	final HashMap historyMap;

	ApplyOtherMapRunnable(Launcher arg1, HashMap historyMap) {
		this.launcher = arg1;
		this.historyMap = historyMap;
	}

	@Override
	public void run() {
		this.launcher.bindGroups(this.historyMap);
	}
}
