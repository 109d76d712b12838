/*
 * Handles a click on an app cell using the installed flag captured at bind time. Installed apps
 * are launched by explicit component; for the others the download URL is opened in a browser and
 * MoreActivity is finished.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model.app.AppItem;

class AppItemClickListener implements View.OnClickListener {
	final AppGridAdapter adapter;
	final boolean installed;
	final AppItem item;

	AppItemClickListener(AppGridAdapter adapter, boolean installed, AppItem item) {
		this.adapter = adapter;
		this.installed = installed;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (installed) {
			// An intent with only a component set targets that exact activity.
			Intent intent = new Intent();
			intent.setComponent(item.getComponent());
			adapter.activity.startActivity(intent);
		} else {
			ThemeFileUtils.openUrlInBrowser(adapter.activity.getApplicationContext(), item.getDownloadUrl());
			adapter.activity.finish();
		}
	}
}
