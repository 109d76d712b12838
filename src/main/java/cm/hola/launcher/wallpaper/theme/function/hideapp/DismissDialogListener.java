/*
 * Hides the lock-mode dialog that the parent ShowModeDialogListener stored as the activity's
 * appStateManager.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ShowModeDialogListener parent;

    DismissDialogListener(ShowModeDialogListener outer) {
        parent = outer;
    }

    @Override
    public void onClick(View view) {
        parent.activity.appStateManager.hide();
    }
}
