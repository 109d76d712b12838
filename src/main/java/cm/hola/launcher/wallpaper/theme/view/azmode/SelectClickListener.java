/*
 * Handles a click on the select button by asking the owner's ModeSwitchListener to show the mode
 * menu, so setListener must have been called first.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.view.View;

class SelectClickListener implements View.OnClickListener {

    final SortAppsCustomizeView owner;

    SelectClickListener(SortAppsCustomizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.showModeMenu();
    }
}
