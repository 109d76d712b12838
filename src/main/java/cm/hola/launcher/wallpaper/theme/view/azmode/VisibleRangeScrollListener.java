/*
 * Keeps the side bar highlight in step with the list. On each scroll it collects the section keys
 * of the rows on screen, without duplicates, and passes them to SideBar.setVisibleChar, which
 * redraws.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

class VisibleRangeScrollListener implements AbsListView.OnScrollListener {

    final SortAppsCustomizeView owner;

    VisibleRangeScrollListener(SortAppsCustomizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.appListAdapter != null && owner.appListAdapter.getCount() != 0) {
            List<Character> visibleChars = new ArrayList<>();
            // e.g. firstVisibleItem=2 and visibleItemCount=3 collect the sections at rows 2, 3 and
            // 4.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                Character s = owner.appListAdapter.sectionAt(i);
                if (!visibleChars.contains(s)) {
                    visibleChars.add(s);
                }
            }
            if (owner.sideBar != null) {
                owner.sideBar.setVisibleChar(visibleChars);
            }
        }
    }

}
