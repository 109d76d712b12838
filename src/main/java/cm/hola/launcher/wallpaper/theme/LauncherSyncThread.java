/*
 * Schedules two repeating tasks, both first run after 5 seconds: RemoteConfigTask every 7 days on
 * updateTimer and LocalVersionSyncTask every 60,000 ms on modifiedTimer.
 */
package cm.hola.launcher.wallpaper.theme;

class LauncherSyncThread extends Thread {
		final CheckLocalLauncher launcher;

		LauncherSyncThread(CheckLocalLauncher launcher) {
			this.launcher = launcher;
		}

		@Override
		public void run() {
			launcher.updateTimer.schedule(new RemoteConfigTask(this), 5000L, 7L * (1000L * (24L * (60L * 60L))));
			launcher.modifiedTimer.schedule(new LocalVersionSyncTask(this), 5000L, 1L * (1000L * 60L));
		}
	}
