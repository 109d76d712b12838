/*
 * Timer task that brings the launcher to the foreground on every run. On the first run only, it
 * saves the home-launcher count, starts launcherThread and sets hasUpdate.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.TimerTask;

class LauncherCheckTask extends TimerTask {
	final LauncherCheckThread owner;

	LauncherCheckTask(LauncherCheckThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.launcher.ensureForeground();
		if (!owner.launcher.hasUpdate) {
			int i = owner.launcher.countHomeLaunchers();

			owner.launcher.saveLauncherCount(i);
			owner.launcher.launcherThread.start();
			// The flag keeps launcherThread from being started twice, which would throw.
			owner.launcher.hasUpdate = true;
		}
	}
}
