/*
 * Shows the menu that switches the app list back to normal mode. showModeMenu builds a one-item
 * popup from a layout, labels its item, and attaches NormalModeItemClick and
 * NormalModeKeyListener. It then drops the popup down below the select control in the apps list
 * header.
 */
package cm.hola.launcher.wallpaper.theme;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.view.azmode.ModeSwitchListener;

class NormalModePopup implements ModeSwitchListener {
    final Launcher launcher;

    NormalModePopup(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void showModeMenu() {
        View view = View.inflate(this.launcher, R.layout.foto_popupwindow_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        popupWindow.setContentView(view);
        // Making the popup focusable and outside-touchable, with a non-null background, lets a
        // touch outside the popup dismiss it and lets its content receive the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.setFocusableInTouchMode(true);
        TextView textView = (TextView)view.findViewById(R.id.foto_popup_item);
        textView.setText(this.launcher.getString(R.string.foto_normal_mode));
        textView.setOnClickListener(new NormalModeItemClick(this, popupWindow));
        view.setOnKeyListener(new NormalModeKeyListener(this, popupWindow));
        popupWindow.showAsDropDown(this.launcher.appsListHeader.findViewById(R.id.foto_apps_list_select));
    }
}
