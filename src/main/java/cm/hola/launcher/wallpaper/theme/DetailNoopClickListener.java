/*
 * Click listener that does nothing; setting it makes a view clickable, so it consumes clicks with
 * no effect.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class DetailNoopClickListener implements View.OnClickListener {
	final ThemeDetailActivity activity;

	DetailNoopClickListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
