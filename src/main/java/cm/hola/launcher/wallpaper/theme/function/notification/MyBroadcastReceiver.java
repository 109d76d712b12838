/*
 * Starts BGService on every broadcast it receives, whatever the intent's action.
 */
package cm.hola.launcher.wallpaper.theme.function.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
	public MyBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, BGService.class));
	}
}
