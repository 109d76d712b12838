package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "n/N" page text and the arrows in step with the shown image.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WallpaperImageShowActivity activity;

    PageChangeListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageNumberText.setText((position + 1) + "/" + activity.imageItems.size());
        activity.updateArrows(position);
    }
}
