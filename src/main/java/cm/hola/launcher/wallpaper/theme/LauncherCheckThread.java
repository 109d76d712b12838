/*
 * Schedules LauncherCheckTask on the launcher's timer, first after 5 seconds and then every 7 days
 * (604,800,000 ms); the thread ends once it has scheduled.
 */
package cm.hola.launcher.wallpaper.theme;

class LauncherCheckThread extends Thread {
	final CheckLocalLauncher launcher;

	LauncherCheckThread(CheckLocalLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.timer.schedule(new LauncherCheckTask(this), 5000L,
				7L * (1000L * (24L * (60L * 60L))));
	}
}
