/*
 * Switches PrivateAppActivity from its private-app layout back to the app-selection layout and
 * empties selectedItems, so a fresh selection starts from nothing.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
    final PrivateAppActivity activity;

    ClearSelectionClickListener(PrivateAppActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View view) {
        activity.privateAppLayout.setVisibility(View.GONE);
        activity.selectAppLayout.setVisibility(View.VISIBLE);
        activity.selectedItems.clear();

    }
}
