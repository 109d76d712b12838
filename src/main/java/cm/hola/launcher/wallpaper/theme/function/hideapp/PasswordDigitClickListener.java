/*
 * Handles the delete key of SetPasswordFragment's keypad: it drops the last typed digit, or with
 * nothing typed reports back through the fragment's callback, then redraws the four entry dots
 * from what remains in typedDigits.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

/**
 * 数字锁的监听
 *
 */
class PasswordDigitClickListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    PasswordDigitClickListener(SetPasswordFragment outer) {
        fragment = outer;
    }

    @Override
    public void onClick(View view) {
        int index = 0;

        // With no digits typed, the key acts as cancel: if private_app_locked is true it calls
        // onErrorPassword, otherwise onSetPassword.
        if(fragment.typedDigits.size() == 0) {
            fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);

            if(fragment.prefs.getBoolean("private_app_locked", false)) {
                fragment.callback.onErrorPassword();
            } else {
                fragment.callback.onSetPassword();
            }
        } else if(fragment.typedDigits.size() == 1) {
            // Removing the only digit leaves the field empty, so the label returns to its cancel
            // text.
            fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
            fragment.typedDigits.clear();
        } else {
            fragment.typedDigits.remove(fragment.typedDigits.size() - 1);
        }

        // Redraws the four dots with the first typedDigits.size() filled, e.g. two digits give two
        // filled and two empty; dotViews needs at least four entries.
        while(index < 4) {
            if(index < fragment.typedDigits.size() && fragment.typedDigits.size() > 0) {
                fragment.dotViews[index].setImageResource(R.drawable.icon_password_circle_small_click);
            } else {
                fragment.dotViews[index].setImageResource(R.drawable.icon_password_circle_small_normal);
            }

            index++;
        }

    }
}
