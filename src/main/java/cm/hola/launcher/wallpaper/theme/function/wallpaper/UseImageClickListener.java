package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.ImageItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class UseImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    UseImageClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An existing file from getDiskCache().get(url) is applied at once. Otherwise the image is downloaded
        // as USE_IMAGE, and ImageLoadListener applies it when loading completes.
        File cacheFile = ImageLoader.getInstance().getDiskCache().get(((ImageItem) activity.imageItems.get(activity.galleryPager.getCurrentItem())).getUrl());
        if (cacheFile == null || (!cacheFile.exists())) {
            activity.downloadImage(((ImageItem) activity.imageItems.get(activity.galleryPager.getCurrentItem())).getUrl(),
                    "USE_IMAGE");
        } else {
            activity.setImageAsWallpaper(cacheFile);
        }
    }
}
