/*
 * Sets SCREEN_ORIENTATION_UNSPECIFIED when run, undoing any fixed orientation the launcher
 * requested; running it again changes nothing.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.pm.ActivityInfo;

class ResetOrientationRunnable implements Runnable {
	final Launcher launcher;

	ResetOrientationRunnable(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void run() {
		// Hands orientation back to the system.
		this.launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
