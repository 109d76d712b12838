/*
 * With resetPage set, hides the search drop target bar and calls showWorkspace animated, passing
 * onCompleteRunnable. Otherwise it only exits drag mode, and onCompleteRunnable is not used.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ShowWorkspaceRunnable implements Runnable {
	final Launcher launcher;
	final Runnable onCompleteRunnable;
	final boolean resetPage;

	ShowWorkspaceRunnable(Launcher launcher, boolean resetPage, Runnable onCompleteRunnable) {
		this.launcher = launcher;
		this.resetPage = resetPage;
		this.onCompleteRunnable = onCompleteRunnable;
	}

	@Override
	public void run() {
		if(this.resetPage) {
			this.launcher.mSearchDropTargetBar.setVisibility(View.GONE);
			this.launcher.showWorkspace(true, this.onCompleteRunnable);
		}
		else {
			this.launcher.exitDragMode();
		}
	}
}
