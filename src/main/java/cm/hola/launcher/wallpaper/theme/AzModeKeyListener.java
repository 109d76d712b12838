/*
 * Key listener on the content view of the A–Z mode popup built by ThirdButtonClickListener.
 * Because that view is made focusable in touch mode inside a focusable popup, it gets the back key
 * while the popup is open, and this listener closes the popup then.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class AzModeKeyListener implements View.OnKeyListener
{
    final PopupWindow popup;
    final ThirdButtonClickListener parent;

    AzModeKeyListener(ThirdButtonClickListener parent, PopupWindow popup)
    {
        this.parent = parent;
        this.popup = popup;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
    {
        boolean flag;
        // The key is consumed only when it closes a showing popup.
        if (keyCode == KeyEvent.KEYCODE_BACK && popup.isShowing())
        {
            popup.dismiss();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
