/*
 * Receiver that calls Launcher.refresh on any broadcast, ignoring the intent's action and extras.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final Launcher launcher;

	RefreshReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.launcher.refresh();
	}
}
