package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

/**
 * Downloads the shown image as DOWNLOAD_IMAGE; ImageLoadListener then saves a copy to storage.
 */
class DownloadClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    DownloadClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadImage(activity.imageItems.get(activity.galleryPager.getCurrentItem()).getUrl(),
                "DOWNLOAD_IMAGE");
    }
}
