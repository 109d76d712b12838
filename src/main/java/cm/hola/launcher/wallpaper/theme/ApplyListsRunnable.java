/*
 * Holds an updated list, a removed list and an AppInfoList, and forwards all three to
 * Launcher.bindApps when run. The references are stored, not copied here, so changes made to the
 * lists before run are what bindApps sees.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;

/**
 * Defers bindApps. Arguments reach it in constructor order: updated, removed, then user.
 */
class ApplyListsRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList removed;
	final AppInfoList user;
	final ArrayList updated;

	ApplyListsRunnable(Launcher launcher, ArrayList updated, ArrayList removed, AppInfoList user) {
		this.launcher = launcher;
		this.updated = updated;
		this.removed = removed;
		this.user = user;
	}

	@Override
	public void run() {
		this.launcher.bindApps(this.updated, this.removed, this.user);
	}
}
