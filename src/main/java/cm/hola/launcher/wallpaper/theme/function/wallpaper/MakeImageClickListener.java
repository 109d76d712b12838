/*
 * Click handler that looks up the image at the gallery pager's current position and requests its
 * download with the MAKE_IMAGE type, which ImageLoadListener completes without applying or saving
 * anything.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.ImageItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class MakeImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    MakeImageClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Downloads the current image only when getDiskCache().get(url) yields no file or a missing one.
        // Otherwise the click does nothing.
        File cacheFile = ImageLoader.getInstance().getDiskCache().get(((ImageItem) activity.imageItems.get(activity.galleryPager.getCurrentItem())).getUrl());
        // A null result means the url has no disk-cache entry; an entry whose file no longer
        // exists is treated the same way.
        if ((cacheFile == null) || (!cacheFile.exists())) {
            activity.downloadImage(((ImageItem) activity.imageItems.get(activity.galleryPager.getCurrentItem())).getUrl(),
                    "MAKE_IMAGE");
        }
    }
}
