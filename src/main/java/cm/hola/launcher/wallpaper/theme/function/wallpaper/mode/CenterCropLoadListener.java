/*
 * Switches a UrlTouchImageView's inner image view to center-crop scaling once an image load
 * succeeds; load start and load failure leave the view untouched.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class CenterCropLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * The view whose imageView field gets the new scale type; the View argument passed to the
     * callbacks is ignored.
     */
    final UrlTouchImageView view;

    CenterCropLoadListener(UrlTouchImageView view) {
        this.view = view;
    }

    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.view.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
