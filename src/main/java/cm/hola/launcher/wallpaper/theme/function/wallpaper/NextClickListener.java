/*
 * Advances the gallery pager one page and refreshes the arrows for the new index.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    NextClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = activity.galleryPager.getCurrentItem();
        // Stops at the last item: with 5 items, index 3 moves to 4, while index 4 stays put and
        // the arrows are left unchanged.
        if (index < activity.imageItems.size() - 1) {
            activity.galleryPager.setCurrentItem(++index);
            activity.updateArrows(index);
        }
    }
}
