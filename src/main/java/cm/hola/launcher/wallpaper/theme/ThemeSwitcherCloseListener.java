/*
 * Closes the theme switcher activity when the attached view is clicked.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ThemeSwitcherCloseListener implements View.OnClickListener {
	final ThemeSwitcherActivity activity;

	ThemeSwitcherCloseListener(ThemeSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
