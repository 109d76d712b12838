/*
 * Closes ThemeDetailActivity on click without setting a result.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ThemeDetailFinishClickListener implements View.OnClickListener {
	final ThemeDetailActivity activity;

	ThemeDetailFinishClickListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
