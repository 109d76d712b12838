/*
 * Defers Launcher.bindWidget for one widget until the runnable is run.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;

class ApplyItemRunnable implements Runnable {
	final Launcher launcher;
	final WidgetInfo itemInfo;

	ApplyItemRunnable(Launcher launcher, WidgetInfo itemInfo) {
		this.launcher = launcher;
		this.itemInfo = itemInfo;
	}

	@Override
	public void run() {
		this.launcher.bindWidget(this.itemInfo);
	}
}
