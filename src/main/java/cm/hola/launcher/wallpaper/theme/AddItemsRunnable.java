package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

/**
 * Carries four lists to bindItems. The constructor's second to fifth arguments reach bindItems in
 * the same order.
 */
class AddItemsRunnable implements Runnable {
	final Launcher launcher;
	final ArrayList apps;
	final ArrayList folders;
	final ArrayList liveFolders;
	final ArrayList widgets;

	AddItemsRunnable(Launcher arg1, ArrayList app, ArrayList arg3, ArrayList arg4, ArrayList arg5) {
		this.launcher = arg1;
		this.apps = app;
		this.widgets = arg3;
		this.folders = arg4;
		this.liveFolders = arg5;
	}

	@Override
	public void run() {
		this.launcher.bindItems(this.apps, this.widgets, this.folders, this.liveFolders);
	}
}
