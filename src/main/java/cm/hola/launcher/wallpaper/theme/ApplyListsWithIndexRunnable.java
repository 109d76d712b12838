/*
 * Stores the package names, the app list, an AppInfoList and an int op, and calls
 * Launcher.bindAppsAtIndex with them in that order when run. The lists are kept by reference, so
 * edits made before run reach bindAppsAtIndex.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;

/**
 * Like ApplyListsRunnable, but also passes op, as the last argument, to bindAppsAtIndex.
 */
class ApplyListsWithIndexRunnable implements Runnable {
	final Launcher launcher;
	final int op;
	final ArrayList apps;
	final AppInfoList user;
	final ArrayList packageNames;

	ApplyListsWithIndexRunnable(Launcher launcher, ArrayList packageNames, ArrayList apps, AppInfoList user, int op) {
		this.launcher = launcher;
		this.packageNames = packageNames;
		this.apps = apps;
		this.user = user;
		this.op = op;
	}

	@Override
	public void run() {
		this.launcher.bindAppsAtIndex(this.packageNames, this.apps, this.user, this.op);
	}
}
