/*
 * Pager adapter with one WallpaperFragment per category title, built from the category entries and
 * the title list.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperEntry;

import java.util.List;

class WallpaperPagerAdapter extends FragmentPagerAdapter {
    final WallpaperActivity activity;
    private List<WallpaperEntry> items;
    private List<String> titles;

    public WallpaperPagerAdapter(WallpaperActivity activity, FragmentManager fm, List<WallpaperEntry> items, List<String> titles) {
        super(fm);
        this.activity = activity;
        this.items = items;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps position into the entry list: with 4 entries, position 6 reads index 2.
        // The fragment gets activity.ready as it stands when the pager first creates this page.
        return WallpaperFragment.newInstance(items.get(position % items.size()).categoryId, activity.ready);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position % items.size());
    }

    @Override
    public int getCount() {
        // The page count follows the title list, and a null title list yields no pages.
        return titles != null ? titles.size() : 0;
    }

}
