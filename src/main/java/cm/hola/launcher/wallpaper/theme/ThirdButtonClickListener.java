/*
 * Click handler for the mode-select button that opens a one-item popup offering the A–Z list. The
 * popup uses the same layout as NormalModePopup. Its item runs AzModeItemClick, its content view
 * gets AzModeKeyListener, and it drops down below the launcher's modeSelectButton.
 */
package cm.hola.launcher.wallpaper.theme;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

class ThirdButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;

    ThirdButtonClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    /**
     * A new popup and new listeners are built on every click; each listener holds this object and
     * reaches the lists and preferences through its launcher field.
     */
    public void onClick(View view)
    {
        TextView a_z_mode;
        PopupWindow popupWindow;

        View contentView = View.inflate(launcher, R.layout.foto_popupwindow_layout, null);
        // The setup matches NormalModePopup so that both menus behave the same.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusableInTouchMode(true);
        a_z_mode = (TextView)contentView.findViewById(R.id.foto_popup_item);
        a_z_mode.setText(launcher.getString(R.string.foto_a_z_mode));
        a_z_mode.setOnClickListener(new AzModeItemClick(this, popupWindow));
        contentView.setOnKeyListener(new AzModeKeyListener(this, popupWindow));
        popupWindow.showAsDropDown(launcher.modeSelectButton);
    }
}
