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

        // With no stored numeric password, closes the dialog, opens the set-password layout and
        // sets isLocked and lockMode 2.
        if (parent.activity.prefs.getString("private_app_password", "").equals("")) {
            parent.activity.appStateManager.dismiss();
            parent.activity.setPasswordLayout.setVisibility(View.VISIBLE);
            parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
            parent.activity.prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
            PrivateAppActivity.isLocked = true;
            PrivateAppActivity.lockMode = 2;
        }
        // These writes run on every click, so with a stored password prefs switch to NUMLOCK while
        // the dialog stays open and the static flags keep their values.
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
        parent.activity.prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
        parent.activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
    }
}
