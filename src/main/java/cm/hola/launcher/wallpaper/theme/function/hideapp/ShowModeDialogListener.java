/*
 * Opens the lock-mode dialog for PrivateAppActivity. Each click builds a new SelectModeDialog,
 * stores it and its views in the activity's fields, marks the current mode from the static
 * isLocked and lockMode flags, and wires the option rows and the button to child listeners that
 * reach the activity back through this object. The field lookups come before the wiring because
 * those listeners write to pinIcon, patternIcon and checkIcon.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;

class ShowModeDialogListener implements View.OnClickListener {
    final PrivateAppActivity activity;

    ShowModeDialogListener(PrivateAppActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View view) {

        // A new dialog replaces any earlier one in appStateManager each time, so the child
        // listeners act on the one shown last.
        activity.appStateManager = new SelectModeDialog(activity, activity);
        activity.appStateManager.setCanceledOnTouchOutside(true);
        activity.pinIcon = (ImageView) activity.appStateManager.findViewById(R.id.img_nopwd);
        activity.patternIcon = (ImageView) activity.appStateManager.findViewById(R.id.img_patternpwd);
        activity.checkIcon = (ImageView) activity.appStateManager.findViewById(R.id.img_numpwd);
        activity.confirmButton = (Button) activity.appStateManager.findViewById(R.id.btn_patterncancel);
        activity.lockLayout = (LinearLayout) activity.appStateManager.findViewById(R.id.ll_selectnopwd);
        activity.listLayout = (LinearLayout) activity.appStateManager.findViewById(R.id.ll_selectpattern);
        activity.hintLayout = (LinearLayout) activity.appStateManager.findViewById(R.id.ll_selectnum);
        // pinIcon marks the no-lock row, patternIcon the pattern row and checkIcon the numeric
        // row.
        if (!PrivateAppActivity.isLocked) {
            activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
            activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
            activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
        } else

            switch (PrivateAppActivity.lockMode) {
                case 1:
                    activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
                    activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
                    activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
                    break;
                case 2:
                    activity.pinIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
                    activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
                    activity.checkIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
                    break;
            }
        // confirmButton closes the dialog; the three rows switch to no lock, pattern lock or
        // numeric lock.
        activity.confirmButton.setOnClickListener(new DismissDialogListener(this));
        activity.lockLayout.setOnClickListener(new NoLockClickListener(this));
        activity.listLayout.setOnClickListener(new PatternLockClickListener(this));
        activity.hintLayout.setOnClickListener(new NumLockClickListener(this));
        activity.appStateManager.show();

    }
}
