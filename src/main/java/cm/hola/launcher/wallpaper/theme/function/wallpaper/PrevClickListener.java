/*
 * Moves the gallery pager back one page and refreshes the arrows for the new index.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    PrevClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = activity.galleryPager.getCurrentItem();
        // At index 0 the click does nothing; from index 2 it moves to 1.
        if (index > 0) {
            activity.galleryPager.setCurrentItem(--index);
            activity.updateArrows(index);
        }
    }
}
