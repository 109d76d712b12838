package cm.hola.launcher.wallpaper.theme;

import java.util.HashMap;

/**
 * Same as ApplyMapRunnable, but passes groups to bindGroups instead.
 */
class ApplyOtherMapRunnable implements Runnable {
	final Launcher launcher;
	final HashMap groups;

	ApplyOtherMapRunnable(Launcher launcher, HashMap groups) {
		this.launcher = launcher;
		this.groups = groups;
	}

	@Override
	public void run() {
		this.launcher.bindGroups(this.groups);
	}
}
