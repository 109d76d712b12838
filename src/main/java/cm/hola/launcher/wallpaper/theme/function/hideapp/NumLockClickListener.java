/*
 * Chooses the numeric lock in the mode dialog built by ShowModeDialogListener. It sets the static
 * isLocked and lockMode flags, persists the state under private_app_lockstate and
 * private_app_lockmodel, and moves the selection mark to the numeric option.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

class NumLockClickListener implements View.OnClickListener {
    final ShowModeDialogListener parent;

    NumLockClickListener(ShowModeDialogListener outer) {
        parent = outer;
    }

    @Override
    public void onClick(View view) {

        // With no stored numeric password, closes the dialog and opens the set-password layout.
        if (parent.activity.prefs.getString("private_app_password", "").equals("")) {
            parent.activity.appStateManager.dismiss();
            parent.activity.setPasswordLayout.setVisibility(View.VISIBLE);
            parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
            parent.activity.prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
        }
        // With a stored password the dialog stays open on the new choice.
        PrivateAppActivity.isLocked = true;
        // lockMode 2 is the value ShowModeDialogListener maps to the numeric icon when it rebuilds
        // the dialog.
        PrivateAppActivity.lockMode = 2;
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
        parent.activity.prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
        // checkIcon holds the numeric option and pinIcon the no-lock one, as bound in
        // ShowModeDialogListener.
        parent.activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
    }
}
