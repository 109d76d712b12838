/*
 * Finishes SetDefaultLauncherActivity on click, without the layout change the dismiss listener
 * makes.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class SetDefaultFinishClickListener implements View.OnClickListener {
	final SetDefaultLauncherActivity activity;

	SetDefaultFinishClickListener(SetDefaultLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
