/*
 * Handles a click on the search icon the same way as the search bar: it shows and focuses the
 * search field.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.view.View;

class SearchIconClickListener implements View.OnClickListener {

    final SortAppsCustomizeView owner;

    SearchIconClickListener(SortAppsCustomizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSearch();
    }
}
