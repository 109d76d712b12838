/*
 * Blocks drag-layer touch only while the launcher's state is WORKSPACE, and returns whether it
 * blocked. isOnWorkspace reads the same check. unblockTouch clears the block regardless of state.
 */
package cm.hola.launcher.wallpaper.theme;

class LauncherTouchBlocker implements WorkspaceTouchBlocker {
	final Launcher launcher;

	LauncherTouchBlocker(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean blockTouchOnWorkspace() {
		boolean result = false;
		if(this.launcher.mState==LauncherState.WORKSPACE) {
			this.launcher.mDragLayer.setBlockTouch(true);
			result = true;
		}

		return result;
	}

	@Override
	public boolean isOnWorkspace() {
		return this.launcher.mState==LauncherState.WORKSPACE;
	}

	@Override
	public void unblockTouch() {
		this.launcher.mDragLayer.setBlockTouch(false);
	}
}
