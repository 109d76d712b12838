/*
 * Represents one launchable app of the app list, using item type 3 like a shortcut, with its
 * intent, icon bitmap, sort key and rank. makeShortcut turns it into an AppInfo2, which
 * WorkspaceBindTask writes to the desktop.
 */
package cm.hola.launcher.wallpaper.theme.model.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

/**
 * An app of the app list.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public Bitmap iconBitmap;
    public CharSequence contentDescription;
    public String sortKey;
    public int rank;

    public AppInfo() {
        itemType = 3;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public String getActivityName() {
        return componentName == null ? null : componentName.getClassName();
    }

    /** A desktop shortcut to this app at this item's place. */
    public AppInfo2 makeShortcut() {
        AppInfo2 shortcut = new AppInfo2();
        // copyFrom carries over only the place fields (container, screen, cell and span); title,
        // component, intent, user and icon are set one by one below.
        shortcut.copyFrom(this);
        shortcut.title = title;
        shortcut.contentDescription = contentDescription;
        shortcut.componentName = componentName;
        shortcut.intent = intent;
        shortcut.user = user;
        shortcut.setIcon(iconBitmap);
        return shortcut;
    }

    /**
     * Logs the list size, then one line per app with its title and component.
     */
    public static void dumpApplicationInfoList(String tag, String label, ArrayList<AppInfo> list) {
        Log.d(tag, label + " size=" + list.size());
        for (AppInfo info : list) {
            Log.d(tag, "   title=\"" + info.title + "\" component=" + info.componentName);
        }
    }
}
