package cm.hola.launcher.wallpaper.theme.model;

import java.util.ArrayList;

class CallbackTask implements Runnable {
	final LauncherModel owner;
	final LauncherCallbacks callbacks;
	final ArrayList items;

	CallbackTask(LauncherModel launcherModel, LauncherCallbacks oldCallbacks,
				 ArrayList itemsSnapshot) {
		this.owner = launcherModel;
		this.callbacks = oldCallbacks;
		this.items = itemsSnapshot;
	}

	@Override
	public void run() {
		// Moves to the main thread; the callbacks check runs there, not here.
		owner.enqueue(new CallbackRunnable(this));
	}

}
