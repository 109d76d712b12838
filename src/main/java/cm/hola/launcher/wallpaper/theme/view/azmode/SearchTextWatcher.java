/*
 * Reacts to edits in the search field by switching the shared list between two adapters. Non-empty
 * text filters azModeApps by title and shows the matches through a SearchResultAdapter, created
 * once and updated afterwards. Empty text regroups the apps by initial and adds the recently used
 * section when there is one. It then hands the map to the A-Z adapter, which installs a fresh
 * adapter and side bar characters.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.text.Editable;
import android.text.TextWatcher;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SearchTextWatcher implements TextWatcher {

    final SortAppsCustomizeView owner;

    SearchTextWatcher(SortAppsCustomizeView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable filterString) {
        // Search and regrouping both use the A-Z list's apps (azModeApps), which leave out hidden apps.
        final List<AppInfo> appList = ThemeModel.azModeApps;
        if (appList != null) {
            if (filterString.length() != 0) {
                final ArrayList<AppInfo> filteredData = AppSearcher.filterByText(
                        filterString, appList);
                // The search adapter is created on the first non-empty query and reused for later
                // ones.
                if (owner.searchAdapter == null) {
                    owner.searchAdapter = new SearchResultAdapter(
                            owner, owner.getContext(), filteredData);
                } else {
                    owner.searchAdapter.updateData(filteredData);
                }
                owner.listView
                        .setAdapter(owner.searchAdapter);
                // Focus is requested again for the search field after the list's adapter is
                // swapped.
                owner.searchEdit.requestFocus();
            } else {
                // Clearing the text rebuilds the full grouped list from scratch rather than
                // restoring an earlier adapter.
                HashMap sortMap = AlphabetGrouper.groupByInitial(appList);
                List<AppInfo> back = DisplayUtils
                        .getRecentApps(owner.getContext(), appList);
                // '%' is the key of the recently used section
                if (back != null && back.size() > 0) {
                    // The recent section is added only when it has apps, so no empty '%' row
                    // appears.
                    sortMap.put('%', back);
                }
                owner.appListAdapter
                        .updateData(sortMap);
            }

        }
    }
}
