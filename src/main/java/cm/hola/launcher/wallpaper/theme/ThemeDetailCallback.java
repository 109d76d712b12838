/*
 * Receives the theme list for ThemeDetailActivity. On success it stores the list, builds the pager
 * and hides the fragment layout that ThemeDownloadClickListener shows during a load. On failure it
 * shows a network error toast and closes the activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.download.ThemeListCallback;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import java.util.List;

class ThemeDetailCallback implements ThemeListCallback {
	final ThemeDetailActivity activity;

	ThemeDetailCallback(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onLoaded(List<ThemeInfo> list) {
		activity.themeList = list;
		activity.setupPager();
		activity.fragmentLayout.setVisibility(View.INVISIBLE);
	}
}
