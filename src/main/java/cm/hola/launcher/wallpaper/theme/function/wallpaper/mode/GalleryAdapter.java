/*
 * Supplies the gallery pager's pages: each is made when the pager asks for it and starts loading
 * the item's thumbnail at once, and the load listener then goes on to the full picture.
 * setPrimaryItem tells the GalleryViewPager which image is current, so it can leave touches to a
 * zoomed image.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One UrlTouchImageView per item: the thumbnail is shown first, then the full picture replaces it.
 */
public class GalleryAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<ImageItem> items;
    private final DisplayImageOptions options;
    private TouchImageListener tapListener;

    public GalleryAdapter(Context context, ArrayList<ImageItem> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.options = options;
    }

    /**
     * Only pages made after this call get the listener, since instantiateItem copies it into each
     * new page.
     */
    public void setOnImageTapListener(TouchImageListener listener) {
        this.tapListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageItem item = items.get(position);
        UrlTouchImageView page = new UrlTouchImageView(context);
        page.imageView.setTouchImageListener(tapListener);
        ImageLoader.getInstance().displayImage(item.thumbUrl, page.imageView, options,
                new TouchImageLoadListener(page, item.picUrl, options));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast below needs this adapter to be set on a GalleryViewPager and to hold only
        // UrlTouchImageView pages.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).currentView = ((UrlTouchImageView) object).imageView;
    }
}
