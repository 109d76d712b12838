/*
 * Handles the popup's remove button. It closes the popup first, then starts the system uninstall
 * screen for the package of the app's launch component.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

/**
 * Closes the popup and asks the system to uninstall the app.
 */
class RemoveAppClickListener implements View.OnClickListener {
    final AppLongClickListener outer;
    final AppInfo item;

    RemoveAppClickListener(AppLongClickListener outer, AppInfo item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.owner.dismissPopup();
        // The package: URI names the package of the item's launch intent, so that intent must name
        // a component.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package",
                item.getIntent().getComponent().getPackageName(), null));
        // The owner view's context need not be an Activity, and starting an activity from any
        // other context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.owner.getContext().startActivity(intent);
    }
}
