/*
 * Keeps the guide activity's selected index and page indicator in step with the pager, and
 * relabels the apply button for the theme now shown.
 */
package cm.hola.launcher.wallpaper.theme;

import java.io.File;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

class GuidePageChangeListener implements RecyclerViewPager.OnPageChangedListener {
        final GuideThemeActivity activity;

        GuidePageChangeListener(GuideThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void OnPageChanged(int prevPosition, int currentPosition) {
            // Set first, because the theme lookup below reads selectedIndex.
            activity.selectedIndex = currentPosition;
            activity.indicatorView.setSelected(currentPosition);
            ThemeInfo theme = activity.themes.get(activity.selectedIndex);
            String path = ThemeFileUtils.getPackDir(theme.getMode());
            File f = new File(path);
            // The button offers a download when the theme's pack directory is missing; mode "1009"
            // always gets the apply label, whether or not that directory exists.
            if (!f.exists() && !theme.getMode().equals("1009")) {
                activity.applyButton.setText(activity.getString(R.string.down_theam));
            } else {
                activity.applyButton.setText(activity.getString(R.string.apply_theam));
            }
        }
    }
