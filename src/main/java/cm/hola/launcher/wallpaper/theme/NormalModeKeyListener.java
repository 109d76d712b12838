/*
 * Key listener on the content view of the popup built by NormalModePopup. Because that view is
 * focusable in touch mode inside a focusable popup, it gets the back key while the popup is open,
 * and it closes the popup then.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class NormalModeKeyListener implements View.OnKeyListener {
    final NormalModePopup parent;
    final PopupWindow popup;

    NormalModeKeyListener(NormalModePopup normalModePopup, PopupWindow popupWindow) {
        this.parent = normalModePopup;
        this.popup = popupWindow;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The key is consumed only when it closes a showing popup.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.popup.isShowing()) {
            this.popup.dismiss();
            return true;
        }
        return false;
    }
}
