package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;

/**
 * Like ApplyListsRunnable, but also passes currentIndex, as the last argument, to bindAppsAtIndex.
 */
class ApplyListsWithIndexRunnable implements Runnable {
	final Launcher launcher;
	final int currentIndex;
	final ArrayList widgets;
	final AppInfoList widgetsAndShortcuts;
	final ArrayList withoutProfiles;

	ApplyListsWithIndexRunnable(Launcher arg1, ArrayList withoutProfiles, ArrayList widgets, AppInfoList widgetsAndShortcuts, int currentIndex) {
		this.launcher = arg1;
		this.withoutProfiles = withoutProfiles;
		this.widgets = widgets;
		this.widgetsAndShortcuts = widgetsAndShortcuts;
		this.currentIndex = currentIndex;
	}

	@Override
	public void run() {
		this.launcher.bindAppsAtIndex(this.withoutProfiles, this.widgets, this.widgetsAndShortcuts, this.currentIndex);
	}
}
