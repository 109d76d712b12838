package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;

/**
 * Defers bindApps. Arguments reach it in constructor order: withoutProfiles, widgets, then
 * widgetsAndShortcuts.
 */
class ApplyListsRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList widgets;
	final AppInfoList widgetsAndShortcuts;
	final ArrayList withoutProfiles;

	ApplyListsRunnable(Launcher arg1, ArrayList withoutProfiles, ArrayList widgets, AppInfoList widgetsAndShortcuts) {
		this.launcher = arg1;
		this.withoutProfiles = withoutProfiles;
		this.widgets = widgets;
		this.widgetsAndShortcuts = widgetsAndShortcuts;
	}

	@Override
	public void run() {
		this.launcher.bindApps(this.withoutProfiles, this.widgets, this.widgetsAndShortcuts);
	}
}
