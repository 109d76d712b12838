package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for Facebook Audience Network (not served): shows an ad's cover as a solid placeholder
 * in the usual 1.91:1 shape.
 */
public class MediaView extends ImageView {
    public MediaView(Context context) {
        super(context);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setNativeAd(NativeAd ad) {
        Bitmap cover = Bitmap.createBitmap(191, 100, Bitmap.Config.ARGB_8888);
        cover.eraseColor(0xFF8B9DC3);
        setImageBitmap(cover);
    }
}
