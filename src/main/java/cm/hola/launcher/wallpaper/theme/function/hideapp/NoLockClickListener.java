/*
 * Switches the private-app lock off: clears the static isLocked flag, persists
 * private_app_lockstate as false and marks the no-lock option as the selected one of the dialog's
 * three icons. lockMode is left unchanged, so ShowModeDialogListener relies on isLocked to show
 * the no-lock state.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

class NoLockClickListener implements View.OnClickListener {
    final ShowModeDialogListener parent;

    NoLockClickListener(ShowModeDialogListener outer) {
        parent = outer;
    }

    @Override
    public void onClick(View view) {

        PrivateAppActivity.isLocked = false;
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", false).apply();
        parent.activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
        parent.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
    }
}
