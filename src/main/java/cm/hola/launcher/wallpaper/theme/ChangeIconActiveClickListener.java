package cm.hola.launcher.wallpaper.theme;

import android.view.View;

/**
 * Any click on the attached view hides the activity's root layout.
 */
class ChangeIconActiveClickListener implements View.OnClickListener {
	final ChangeIconActive activity;

	ChangeIconActiveClickListener(ChangeIconActive arg1) {
		super();
		this.activity = arg1;
	}

	@Override
	public void onClick(View arg2) {
		this.activity.hideRootLayout();
	}
}
