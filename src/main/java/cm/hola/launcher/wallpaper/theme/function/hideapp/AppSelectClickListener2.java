/*
 * Marks a tapped app icon as chosen in PrivateAppActivity: it shows the lock badge, records the
 * app in selectedItems and, if it is not yet hidden, also in newSelection.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

class AppSelectClickListener2 implements View.OnClickListener {
    final PrivateAppActivity activity;

    AppSelectClickListener2(PrivateAppActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View view) {
        ((BubbleTextView) view).setPrivateAppIconLocked(true);
        ((BubbleTextView) view).invalidate();
        AppInfo appInfo = (AppInfo) view.getTag();
        activity.selectedItems.add(appInfo);
        // newSelection holds only apps not already hidden, so it lists what this pick adds.
        if (!PrivateAppActivity.hiddenApps.contains(appInfo))
            activity.newSelection.add(appInfo);
    }
}
