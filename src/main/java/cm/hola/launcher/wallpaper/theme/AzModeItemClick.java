/*
 * Click handler for the single item in the list-mode popup: it closes the popup, replaces the
 * normal app list with the A–Z list, and saves that choice.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.PopupWindow;

class AzModeItemClick implements View.OnClickListener
{
    final PopupWindow popup;
    final ThirdButtonClickListener parent;

    AzModeItemClick(ThirdButtonClickListener parent, PopupWindow popup)
    {
        this.parent = parent;
        this.popup = popup;
    }

    public void onClick(View view)
    {
        if (popup.isShowing())
            popup.dismiss();
        parent.launcher.hideNormalList();
        parent.launcher.showAzList();
        // True under APPLICATION_LIST_MODE records the A–Z list; NormalModeItemClick writes false
        // for the normal list.
        parent.launcher.preferences.edit().putBoolean("APPLICATION_LIST_MODE", true).apply();
    }
}
