/*
 * Once categories load successfully, builds the category pager. It reads the shared category list,
 * collects display titles, installs a WallpaperPagerAdapter, binds the indicator and then requests
 * a native ad. A false result leaves the screen unchanged.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.text.TextUtils;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperEntry;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.AppConfig;

import java.util.ArrayList;

class PagerSetupCallback implements CategoryLoadListener {
    final WallpaperActivity activity;

    PagerSetupCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            activity.wallpapers = activity.getCacheManager().getCategories();
            ArrayList<String> items = new ArrayList();
            for (int i = 0; i < activity.wallpapers.size(); ++i) {
                WallpaperEntry item = activity.wallpapers.get(i);
                // China builds use chinaTitle and others use title; an entry with an empty title
                // adds no title but stays in wallpapers, so the title list can be shorter.
                if (AppConfig.isChina()) {
                    if (!TextUtils.isEmpty(item.chinaTitle)) {
                        items.add(item.chinaTitle);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.title)) {
                        items.add(item.title);
                    }
                }
            }
            activity.indicator.setVisibility(View.VISIBLE);
            WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter(activity, activity.getSupportFragmentManager(), activity.wallpapers, items);
            activity.viewPager.setAdapter(wallpaperPagerAdapter);
            // The indicator is bound after setAdapter so that it sees the adapter's pages and
            // titles.
            activity.indicator.setViewPager(activity.viewPager);
            activity.loadNativeAd();
        }
    }
}
