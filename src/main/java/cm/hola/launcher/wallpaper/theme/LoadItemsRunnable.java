package cm.hola.launcher.wallpaper.theme;

import java.util.ArrayList;

/**
 * Defers bindItemRange. The row, the range and the flag are passed through unchanged, in the
 * constructor's order.
 */
class LoadItemsRunnable implements Runnable {
	final Launcher launcher;
	final boolean mDirtyItems;
	final int mDirtyItemsRange;
	final int mDirtyRow;
	final ArrayList mLoadinGitems;

	LoadItemsRunnable(Launcher arg1, ArrayList arg2, int arg3, int arg4, boolean arg5) {
		this.launcher = arg1;
		this.mLoadinGitems = arg2;
		this.mDirtyRow = arg3;
		this.mDirtyItemsRange = arg4;
		this.mDirtyItems = arg5;
	}

	@Override
	public void run() {
		this.launcher.bindItemRange(this.mLoadinGitems, this.mDirtyRow, this.mDirtyItemsRange, this.mDirtyItems);
	}
}
