/*
 * Click listener that asks ChangeIconActive to hide its root layout.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ChangeIconActiveClickListener implements View.OnClickListener {
	final ChangeIconActive activity;

	ChangeIconActiveClickListener(ChangeIconActive activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.hideRootLayout();
	}
}
