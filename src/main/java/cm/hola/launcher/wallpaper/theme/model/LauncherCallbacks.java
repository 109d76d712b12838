package cm.hola.launcher.wallpaper.theme.model;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.GroupItem;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What LauncherModel binds to the home screen (the Launcher implements it). The loader calls, in
 * this order: bindScreens (the screen ids), bindItemRange (the items on screens and in the dock),
 * bindFolders (the folders, with their contents), bindGroups (the groups), bindWidget (each widget),
 * finishBindingItems.
 */
public interface LauncherCallbacks {
    /** True while the launcher wants no reload (e.g. it is paused). */
    boolean isLoadDeferred();

    /** The ordered screen ids. */
    void bindScreens(ArrayList<Long> screenIds);

    /** Items from start (inclusive) to end (exclusive). */
    void bindItemRange(ArrayList<ItemInfo> items, int start, int end, boolean animate);

    void bindFolders(HashMap<Long, FolderInfo> folders);

    void bindGroups(HashMap<Long, GroupItem> groups);

    void bindWidget(WidgetInfo widget);

    void finishBindingItems(boolean upgradePath);

    /** The list of all apps. */
    void bindAll(Object unused1, Object unused2, Object unused3, ArrayList<AppInfo> apps);

    /** Installed apps put on the home screen: new screens, items, animated items, apps. */
    void bindItems(ArrayList<Long> newScreens, ArrayList<ItemInfo> items, ArrayList<ItemInfo> animated,
                   ArrayList<AppInfo> apps);

    /** Items of an updated package: updated and removed ones. */
    void bindApps(ArrayList<ItemInfo> updated, ArrayList<ItemInfo> removed, AppInfoList user);

    /** Packages removed or made unavailable, their apps, the user and the package op (3 or 4). */
    void bindAppsAtIndex(ArrayList<String> packageNames, ArrayList<AppInfo> apps, AppInfoList user, int op);

    void bindItems(ArrayList items);

    void updateLabel(String label);

    void bindSearchablesChanged();
}
