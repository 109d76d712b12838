/*
 * Opens ThemeDetailActivity for the tapped grid cell, passing the cell's index as the position
 * extra and waiting for a result under request code 1.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeSwitcherActivity activity;

	ThemeItemClickListener(ThemeSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Intent intent = new Intent(activity, ThemeDetailActivity.class);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, 1);
	}
}
