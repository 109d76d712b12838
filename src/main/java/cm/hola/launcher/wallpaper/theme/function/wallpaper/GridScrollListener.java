/*
 * Shows the fragment's shadow view while the grid scrolls past the furthest first-visible row
 * reached so far, and hides it once scrolling stops. The high-water mark is kept in the fragment's
 * lastScrollY, which this listener only ever raises.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final WallpaperFragment fragment;

    GridScrollListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Scrolling back up never passes this check, so the shadow stays hidden then.
        if (firstVisibleItem > fragment.lastScrollY) {
            fragment.lastScrollY = firstVisibleItem;
            fragment.shadowView.setVisibility(View.VISIBLE);
        }
    }
}
