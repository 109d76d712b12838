/*
 * Logs a Flurry event, then starts Launcher with a LocalPush extra set to true and finishes
 * MoreActivity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PipLauncherClickListener implements View.OnClickListener {
	final MoreActivity activity;

	PipLauncherClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		com.flurry.android.FlurryAgent.logEvent("Click Button Enter PIPLauncher");
		Intent intent;
		Bundle bundle;
		intent = new Intent(activity, Launcher.class);
		bundle = new Bundle();
		bundle.putBoolean("LocalPush", true);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}
}
