/*
 * Handles a click on the info entry of the long-press popup. It closes the popup through the
 * shared owner view, then opens the system app details screen for the tapped app's package.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

class AppDetailsClickListener implements View.OnClickListener {

    final AppLongClickListener outer;
    final AppInfo item;

    AppDetailsClickListener(AppLongClickListener outer, AppInfo item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.owner.dismissPopup();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI is package:<name>, taken from the launch intent's component, so the item
        // must carry an intent with a component.
        intent.setData(Uri.fromParts("package", item.getIntent()
                .getComponent().getPackageName(), null));
        outer.owner.getContext().startActivity(intent);
    }
}
