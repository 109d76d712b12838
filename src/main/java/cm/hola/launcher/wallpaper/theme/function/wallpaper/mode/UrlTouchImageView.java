package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One gallery page: a TouchImageView filled from a URL. The image stays hidden until the first
 * image arrives.
 */
public class UrlTouchImageView extends FrameLayout {
    TouchImageView imageView;

    public UrlTouchImageView(Context context) {
        super(context);
        imageView = new TouchImageView(context);
        imageView.setVisibility(View.INVISIBLE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new CenterCropLoadListener(this));
    }
}
