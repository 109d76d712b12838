/*
 * On long press, puts PrivateAppActivity into edit mode by setting its static flags and showing
 * the private-app badge on every view in pendingApps.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

/**
 * 长按监听
 *
 */
class EnterEditModeLongClickListener implements View.OnLongClickListener {
    final PrivateAppActivity activity;

    EnterEditModeLongClickListener(PrivateAppActivity outer) {
        activity = outer;
    }


    @Override
    public boolean onLongClick(View view) {

        // Both flags are static and read elsewhere: isAddingApps blocks launching and enables
        // removal by touch.
        PrivateAppActivity.isSelectMode = true;
        PrivateAppActivity.isAddingApps = true;
        for (int i = 0; i < activity.pendingApps.size(); i++) {
            ((BubbleTextView) activity.pendingApps.get(i)).setShowedPrivateAppIcon(true);
            ((BubbleTextView) activity.pendingApps.get(i)).invalidate();
        }

        return true;
    }
}
