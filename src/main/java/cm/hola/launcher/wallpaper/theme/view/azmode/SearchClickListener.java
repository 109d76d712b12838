/*
 * Handles a click on the search bar area by asking the owner view to show and focus the search
 * field.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SortAppsCustomizeView owner;

    SearchClickListener(SortAppsCustomizeView owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSearch();
    }
}
