/*
 * Cancel action for the forgotten-password popup; a tap dismisses the window it was built with.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final ForgetPasswordClickListener parent;
    final PopupWindow popup;

    PopupDismissClickListener(ForgetPasswordClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
