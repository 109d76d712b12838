package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page markers under a PagedView; the active page shows the current icon, the others the
 * default icon of {@link PageIndicatorIcons}.
 */
public class PageIndicator extends LinearLayout {
    private final PageIndicatorIcons icons = new PageIndicatorIcons();
    private int activeMarker;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setMarkerCount(int count) {
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        while (getChildCount() < count) {
            ImageView marker = new ImageView(getContext());
            marker.setPadding(pad, 0, pad, 0);
            addView(marker);
        }
        setActiveMarker(activeMarker);
    }

    public void setActiveMarker(int page) {
        activeMarker = page;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i == page ? icons.currentIconRes : icons.defaultIconRes);
        }
    }
}
