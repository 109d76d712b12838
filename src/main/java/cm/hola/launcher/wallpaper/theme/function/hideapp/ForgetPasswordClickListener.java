/*
 * Opens the forgotten-password popup from the PIN fragment. It inflates the layout, wires the
 * cancel and submit buttons, and shows the window horizontally centred at a fixed top offset. If
 * an email is saved in the preferences, both input fields are hidden and the saved address is
 * shown instead. That saved value, empty when none is saved, is passed to the submit listener,
 * which chooses its path from it.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

class ForgetPasswordClickListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    ForgetPasswordClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View popFreeView = View.inflate(fragment.getActivity(), R.layout.foto_forget_password_layout, null);
        EditText emailText = (EditText) popFreeView.findViewById(R.id.foto_input_email);
        EditText againEmailText = (EditText) popFreeView.findViewById(R.id.foto_input_email_again);
        TextView emailInfoText = (TextView) popFreeView.findViewById(R.id.foto_customer_email);
        Button cancelButton = (Button) popFreeView.findViewById(R.id.foto_forget_password_cancel);
        Button submitButton = (Button) popFreeView.findViewById(R.id.foto_forget_password_ok);
        // Width and height come from dimension resources. The same width is read again below to
        // centre the window.
        final PopupWindow popupWindow = new PopupWindow(popFreeView,
                fragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_width),
                fragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_height),
                false);
        cancelButton.setOnClickListener(new PopupDismissClickListener(this, popupWindow));

        // The empty default means no email is saved, which keeps both input fields visible.
        String email = fragment.prefs.getString("user_email", "");
        if (email.length() > 0) {
            emailText.setVisibility(View.GONE);
            againEmailText.setVisibility(View.GONE);
            emailInfoText.setVisibility(View.VISIBLE);
            emailInfoText.setText(fragment.getString(R.string.foto_your_email) + email);
        }

        submitButton.setOnClickListener(new EmailSubmitClickListener(this, email, popupWindow, emailText, againEmailText));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the EditTexts take keyboard input. Together with the background drawable,
        // outside-touchable lets a touch outside the window dismiss it.
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The spare width is split evenly on both sides. For example, a 1080-pixel screen and a
        // 900-pixel popup give x = (1080 - 900) / 2 = 90.
        int xPos = (DisplayUtils.getScreenWidth(fragment.getActivity()) - fragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_width)) / 2;
        popupWindow.showAtLocation(v,
                0, xPos,
                fragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_top));
    }
}
