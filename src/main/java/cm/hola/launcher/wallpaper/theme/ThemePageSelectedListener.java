/*
 * Keeps selectedIndex in step with the detail pager and labels the apply button for the newly
 * selected theme. It reads "download" when the pack directory is missing, and "apply" when the
 * pack exists or the mode is "1009". An empty theme list only updates the index.
 */
package cm.hola.launcher.wallpaper.theme;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import java.io.File;

class ThemePageSelectedListener implements RecyclerViewPager.OnPageChangedListener {
		final ThemeDetailActivity activity;

		ThemePageSelectedListener(ThemeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void OnPageChanged(int oldPosition, int newPosition) {
			this.activity.selectedIndex = newPosition;
			if (activity.themeList.size() != 0) {
				ThemeInfo theme = (ThemeInfo) activity.themeList.get(activity.selectedIndex);
				if (!(new File(ThemeFileUtils.getPackDir(theme.getMode())).exists()) && !theme.getMode().equals("1009")) {
					activity.applyButton.setText(activity.getString(R.string.down_theam));
				} else {
					activity.applyButton.setText(activity.getString(R.string.apply_theam));
				}
			}
		}
	}
