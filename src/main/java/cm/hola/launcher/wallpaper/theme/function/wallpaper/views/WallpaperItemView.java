/*
 * Grid cell that shows either a wallpaper thumbnail or an ad. setModel hides the ad area and loads
 * the model's thumbUrl through Universal Image Loader. showAd hides the thumbnail and shows the ad
 * area, creating its AdBaseView only the first time. Each call toggles both containers, so the
 * same view can switch back and forth.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperItemView extends RelativeLayout {
    private WallpaperModel model;
    private Context context;
    private ImageView thumbView;
    private ImageView useView;
    private RelativeLayout adContainer;
    /**
     * Each constructor inflates view_wallpaper_item into this layout and looks up the three child
     * views.
     */
    public WallpaperItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public WallpaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WallpaperItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_wallpaper_item, this, true);
        adContainer = ((RelativeLayout) findViewById(R.id.rel_showAdview));
        thumbView = ((ImageView) findViewById(R.id.img_thumb));
        this.useView = ((ImageView) findViewById(R.id.img_use));
    }

    public void setModel(WallpaperModel model) {
        adContainer.setVisibility(GONE);
        thumbView.setVisibility(VISIBLE);
        this.model = model;
        // A null model keeps whatever image the thumbnail view already shows.
        if (this.model != null) {
            loadThumbnail(this.thumbView, model);
        }
    }

    public void showAd(int out) {
        thumbView.setVisibility(GONE);
        adContainer.setVisibility(VISIBLE);
        // The ad view is kept after the first call, so later calls only toggle visibility.
        if (adContainer.getChildCount() <= 0) {
            AdBaseView view = new AdBaseView(getContext(), 4, "YOUR_PLACEMENT_ID", out, true, 1200000);
            adContainer.addView(view);
        }

    }

    private static void loadThumbnail(ImageView imageView, WallpaperModel view) {
        if (imageView == null || view == null) {
            imageView.setImageBitmap(null);
        } else {
            String thumbUrl = view.thumbUrl;
            // The tag under image_loader_url holds the last requested URL, so rebinding the same
            // model skips reloading: binding "a", then "a" again, then "b" issues two loads.
            Object oldUrl = imageView.getTag(R.id.image_loader_url);
            if (oldUrl == null || oldUrl != null && !oldUrl.equals(thumbUrl)) {
                imageView.setTag(R.id.image_loader_url, thumbUrl);
                ImageLoader.getInstance().displayImage(thumbUrl, imageView, ImageOptions.getDefaultOptions(), null, null);
            }
        }
    }

    public WallpaperModel getModel() {
        return model;
    }
 }
