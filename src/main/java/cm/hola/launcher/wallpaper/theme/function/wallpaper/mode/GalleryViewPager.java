package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of gallery images. While the shown image is zoomed, its touches pan the image instead of
 * turning the page.
 */
public class GalleryViewPager extends ViewPager {
    TouchImageView currentView;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (currentView != null && currentView.isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
