/*
 * Holds four lists and hands them to Launcher.bindItems when run. The constructor takes items
 * second, but they are passed on in bindItems' order: newScreens, items, animated, apps.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

class AddItemsRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList newScreens;
	final ArrayList animated;
	final ArrayList apps;
	final ArrayList items;

	AddItemsRunnable(Launcher launcher, ArrayList newScreens, ArrayList items, ArrayList animated, ArrayList apps) {
		this.launcher = launcher;
		this.newScreens = newScreens;
		this.items = items;
		this.animated = animated;
		this.apps = apps;
	}

	@Override
	public void run() {
		this.launcher.bindItems(this.newScreens, this.items, this.animated, this.apps);
	}
}
