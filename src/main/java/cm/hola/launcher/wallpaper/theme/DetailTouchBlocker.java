/*
 * Touch listener that returns true for every event, so the view consumes all touches and its own
 * touch handling never runs.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchBlocker implements View.OnTouchListener {
	final ThemeDetailActivity activity;

	DetailTouchBlocker(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
