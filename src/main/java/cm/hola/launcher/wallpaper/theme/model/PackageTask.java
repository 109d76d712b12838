/*
 * Runs one batch of package changes against the model in three stages. First it edits the loader's
 * app list under that list's lock. Then it copies the sorted result into ThemeModel's two static
 * lists and passes it to loadAllApps. Last, depending on op, it binds new apps, refreshes the
 * icons of stored shortcuts, or drops stored items. Work for the launcher views is wrapped in
 * runnables handed to model.enqueue, and each binds only if the callbacks read before queueing are
 * still current when it runs.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.Context;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Brings the app list, the home screen and the bound views in line with packages that were
 * added (op 1), updated (2), removed (3) or made unavailable (4).
 */
class PackageTask implements Runnable {
    final LauncherModel model;
    final int op;
    final String[] packages;
    final AppInfoList user;

    PackageTask(LauncherModel model, int op, String[] packages, AppInfoList user) {
        this.model = model;
        this.op = op;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public void run() {
        final Context context = model.launcher.getContext();
        IconLoaderHelper apps = model.itemLoader;
        final ArrayList<AppInfo> added;
        final ArrayList<AppInfo> removed;
        final ArrayList<AppInfo> all;
        // The edits, the snapshot and the clearing all happen under one lock on the loader, so
        // other code synchronized on it never sees them half done. Any op other than 1 or 2 (both
        // 3 and 4) goes to removePackage.
        synchronized (apps) {
            for (String packageName : packages) {
                if (op == 1) {
                    apps.addPackage(context, packageName);
                } else if (op == 2) {
                    apps.updatePackage(context, packageName);
                } else {
                    apps.removePackage(packageName);
                }
            }
            // The pending added and removed lists are copied before being cleared, because the
            // binding steps below read these copies after the lock is released. The modified list
            // is cleared without a copy.
            added = new ArrayList<AppInfo>(apps.added);
            removed = new ArrayList<AppInfo>(apps.removed);
            apps.added.clear();
            apps.removed.clear();
            apps.modified.clear();
            Collections.sort(apps.data, LauncherModel.appComparator);
            all = new ArrayList<AppInfo>(apps.data);
        }
        ThemeModel.allApps.clear();
        ThemeModel.allApps.addAll(all);
        ThemeModel.azModeApps.clear();
        ThemeModel.azModeApps.addAll(all);
        model.loadAllApps(context, all);

        // The callbacks are read once here, so each queued runnable compares this same object with
        // the current callback when it finally runs. If the launcher was replaced in between, the
        // bind is skipped.
        final LauncherCallbacks callbacks = model.getCallbacks();
        if (op == 1 && !added.isEmpty()) {
            model.bindWorkspaceAndAllApps(context, new ArrayList<ItemInfo>(added));
        }
        if (op == 2) {
            final ArrayList<ItemInfo> updated = new ArrayList<ItemInfo>();
            synchronized (LauncherModel.modelLock) {
                // A stored shortcut matches when the package of its target component is in the
                // batch. For example, packages {"a"} refreshes the icon of every shortcut that
                // launches a component of package a.
                for (ItemInfo item : LauncherModel.bgItemsById.values()) {
                    if (item instanceof AppInfo2 && ((AppInfo2) item).getTargetComponent() != null
                            && Arrays.asList(packages).contains(((AppInfo2) item).getTargetComponent().getPackageName())) {
                        AppInfo2 shortcut = (AppInfo2) item;
                        shortcut.setIcon(model.iconCache.getIcon(shortcut.intent, shortcut.user));
                        updated.add(shortcut);
                    }
                }
            }
            model.enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null && model.isCurrentCallback(callbacks)) {
                        callbacks.bindApps(updated, new ArrayList<ItemInfo>(), user);
                    }
                }
            });
        }
        if (op == 3 || op == 4) {
            // Only a removal (3) deletes the packages' stored items, with one call per package; op
            // 4 keeps them. Both ops end in a single bindAppsAtIndex call that receives the whole
            // batch and the op.
            if (op == 3) {
                for (String packageName : packages) {
                    LauncherModel.removePackageItems(context, packageName, user);
                }
            }
            final ArrayList<String> packageNames = new ArrayList<String>(Arrays.asList(packages));
            model.enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null && model.isCurrentCallback(callbacks)) {
                        callbacks.bindAppsAtIndex(packageNames, removed, user, op);
                    }
                }
            });
        }
    }
}
