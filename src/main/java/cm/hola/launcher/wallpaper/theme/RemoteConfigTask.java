/*
 * Timer task that sends an asynchronous GET with no parameters to the launcher's updateUrl and
 * passes the reply to RemoteConfigResponseHandler.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.HttpClientProvider;

import java.util.TimerTask;

class RemoteConfigTask extends TimerTask {
		final LauncherSyncThread owner;

		RemoteConfigTask(LauncherSyncThread owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			HttpClientProvider.getClient().get(this.owner.launcher.updateUrl, null, new RemoteConfigResponseHandler(this));
		}
	}
