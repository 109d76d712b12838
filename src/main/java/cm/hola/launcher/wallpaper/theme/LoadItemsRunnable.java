package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

/**
 * Defers bindItemRange. The range and the flag are passed through unchanged, in the
 * constructor's order.
 */
class LoadItemsRunnable implements Runnable {
	final Launcher launcher;
	final boolean animate;
	final int end;
	final int start;
	final ArrayList items;

	LoadItemsRunnable(Launcher launcher, ArrayList items, int start, int end, boolean animate) {
		this.launcher = launcher;
		this.items = items;
		this.start = start;
		this.end = end;
		this.animate = animate;
	}

	@Override
	public void run() {
		this.launcher.bindItemRange(this.items, this.start, this.end, this.animate);
	}
}
