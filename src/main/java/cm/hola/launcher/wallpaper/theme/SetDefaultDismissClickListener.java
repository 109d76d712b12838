/*
 * Hides the activity's root layout, then finishes SetDefaultLauncherActivity, with no result set.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class SetDefaultDismissClickListener implements View.OnClickListener {
	final SetDefaultLauncherActivity activity;

	SetDefaultDismissClickListener(SetDefaultLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.rootLayout.setVisibility(View.GONE);
		activity.finish();
	}
}
