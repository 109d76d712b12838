/*
 * Handles a tap on an app icon in the selection grid. It marks the icon as locked, redraws it and
 * adds the app to the pager's pending selection.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

class AppSelectClickListener implements View.OnClickListener {

    final PagerViewSelectApp pager;

    AppSelectClickListener(PagerViewSelectApp viewSelectApp) {
        pager = viewSelectApp;
    }

    @Override
    public void onClick(View v) {
        BubbleTextView bubbleTextView = (BubbleTextView) v;
        bubbleTextView.setPrivateAppIconLocked(true);
        bubbleTextView.invalidate();
        // The view's tag must hold its AppInfo. An app that is already selected or already hidden
        // is not added again, though its icon is still marked.
        AppInfo appInfo = (AppInfo) v.getTag();
        if (!pager.selectedApps.contains(appInfo) && !pager.hiddenApps.contains(appInfo)) {
            pager.selectedApps.add(appInfo);
        }
    }
}
