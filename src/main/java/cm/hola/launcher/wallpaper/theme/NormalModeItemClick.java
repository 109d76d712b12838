/*
 * Click handler for the normal-mode popup item: it closes the popup if it is showing, replaces the
 * A–Z list with the normal list, and stores false under APPLICATION_LIST_MODE, the opposite of
 * AzModeItemClick.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.PopupWindow;

class NormalModeItemClick implements View.OnClickListener {
    final NormalModePopup parent;
    final PopupWindow popup;

    NormalModeItemClick(NormalModePopup normalModePopup, PopupWindow popupWindow) {
        this.parent = normalModePopup;
        this.popup = popupWindow;
    }

    public void onClick(View view) {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
        this.parent.launcher.hideAzList();
        this.parent.launcher.showNormalList();
        this.parent.launcher.preferences.edit().putBoolean("APPLICATION_LIST_MODE", false).apply();
    }
}
