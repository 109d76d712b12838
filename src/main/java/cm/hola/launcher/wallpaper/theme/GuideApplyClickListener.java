package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

/**
 * Applies the theme selected on the guide screen. Clicks are ignored until GuideThemeLoadCallback
 * has set isDownloading after a successful load. The button is then disabled, the loading layout
 * is shown, and one path is taken: mode "1009" goes straight to the launcher, an existing pack
 * directory goes to a PreloadThread, a missing pack is downloaded if the network is up, and
 * otherwise an error toast is followed by the launcher.
 */
class GuideApplyClickListener implements View.OnClickListener {
		final GuideThemeActivity activity;

		GuideApplyClickListener(GuideThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (this.activity.isDownloading) {
				// Disabling the button first keeps a second tap from starting the same work again.
				this.activity.applyButton.setEnabled(false);
				this.activity.applyButton.setClickable(false);
				ThemeInfo theme = (ThemeInfo) activity.themes.get(activity.selectedIndex);
				this.activity.fragmentLayout.setVisibility(View.VISIBLE);
				if (theme.getMode().equals("1009")) {
					this.activity.goToLauncher();
				} else if (new File(ThemeFileUtils.getPackDir(theme.getMode())).exists()) {
					new PreloadThread(this, theme).start();
				} else if (NetworkUtils.isNetworkAvailable(this.activity)) {
					this.activity.downloadTheme(theme);
				} else {
					Toast.makeText(this.activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
					this.activity.goToLauncher();
				}
			}
		}
	}
