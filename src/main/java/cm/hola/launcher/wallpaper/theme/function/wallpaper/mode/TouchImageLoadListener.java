/*
 * Chains two image loads. When the first load finishes, the wrapped UrlTouchImageView is set to
 * center-crop, made visible, and asked to load the stored URL with the stored options. The start
 * and failure callbacks do nothing, so a failed first load never triggers the second.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

class TouchImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * Target of the chained load, which may differ from the URI that has just finished.
     */
    final String url;
    final UrlTouchImageView view;
    final DisplayImageOptions options;

    TouchImageLoadListener(UrlTouchImageView view, String url, DisplayImageOptions options) {
        this.view = view;
        this.url = url;
        this.options = options;
    }

    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.view.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is shown before the second load is requested.
        this.view.imageView.setVisibility(View.VISIBLE);
        this.view.loadImage(this.url, this.options);
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
