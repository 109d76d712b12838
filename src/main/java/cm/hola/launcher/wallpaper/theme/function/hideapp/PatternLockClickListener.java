package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

class PatternLockClickListener implements View.OnClickListener {
    final ShowModeDialogListener parent;

    PatternLockClickListener(ShowModeDialogListener outer) {
        parent = outer;
    }

    @Override
    public void onClick(View view) {

        // Only with no stored pattern does this close the dialog and open the pattern setup layout.
        if (parent.activity.prefs.getString("private_app_patternpassword", "").equals("")) {
            parent.activity.appStateManager.dismiss();
            parent.activity.patternLayout.setVisibility(View.VISIBLE);
        }
        // Prefs switch to PATTERNLOCK on every click; with a stored pattern the dialog stays open.
        PrivateAppActivity.isLocked = true;
        PrivateAppActivity.lockMode = 1;
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
        parent.activity.prefs.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
        parent.activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
        parent.activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);


    }
}
