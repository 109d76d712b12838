/*
 * Launches the app behind a tapped private-app icon, using the Intent stored in the view's AppInfo
 * tag.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

/**
 * 启动app
 *
 */
class LaunchAppClickListener implements View.OnClickListener {
    final PrivateAppAdapter adapter;

    LaunchAppClickListener(PrivateAppAdapter outer) {
        adapter = outer;
    }

    @Override
    public void onClick(View view) {
        // While in adding mode a tap does nothing, and the launch happens only when
        // canResolveIntent accepts the intent.
        if (!PrivateAppActivity.isAddingApps) {
            Intent app = ((AppInfo) view.getTag()).intent;
            if (PrivateAppActivity.canResolveIntent(adapter.activity.getApplicationContext(), app)) {
                adapter.activity.startActivity(app);

            }
        }
    }
}
