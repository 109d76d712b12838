/*
 * Image loader callback for one requested image. It drives the activity's progress dialog and,
 * once a bitmap arrives, acts on it according to the type string. USE_IMAGE applies the
 * disk-cached file as wallpaper, DOWNLOAD_IMAGE saves the bitmap on a new thread, and MAKE_IMAGE
 * does nothing further.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {
    final WallpaperImageShowActivity activity;
    final String type;
    final String url;

    ImageLoadListener(WallpaperImageShowActivity activity, String type, String url) {
        this.activity = activity;
        this.type = type;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.showProgress(activity.getResources().getString(R.string.download_please_later));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.hideProgress();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            if (type.equals("USE_IMAGE")) {
                // The disk cache is looked up with the stored url rather than imageUri; the cached
                // file must exist before setImageAsWallpaper is called, otherwise nothing is
                // applied.
                File cacheFile = ImageLoader.getInstance().getDiskCache().get(url);
                if (cacheFile != null && cacheFile.exists()) {
                    activity.setImageAsWallpaper(cacheFile);
                }
            } else if (type.equals("DOWNLOAD_IMAGE")) {
                new Thread(new SaveBitmapRunnable(this, loadedImage)).start();
            } else if (type.equals("MAKE_IMAGE")) {
            }
        }
        // This runs on every completion, including one with a null bitmap, so the progress shown
        // at the start is dismissed.
        activity.hideProgress();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
