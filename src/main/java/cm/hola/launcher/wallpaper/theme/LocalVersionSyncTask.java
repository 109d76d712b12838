/*
 * Runs once a minute. When the default launcher is found changed, it shows a notification with the
 * changed-launcher message and saves the current home-launcher count.
 */
package cm.hola.launcher.wallpaper.theme;

import java.util.TimerTask;

class LocalVersionSyncTask extends TimerTask {
		final LauncherSyncThread owner;

		LocalVersionSyncTask(LauncherSyncThread owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			if (this.owner.launcher.isDefaultLauncherChanged()) {
				String str = this.owner.launcher.getModifiedLauncherMessage();
				this.owner.launcher.showModifiedNotification(null, null, str, null);
				int i = this.owner.launcher.countHomeLaunchers();
				this.owner.launcher.saveLauncherCount(i);
			}
		}
	}
