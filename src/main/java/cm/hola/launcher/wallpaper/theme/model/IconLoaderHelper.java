/*
 * Keeps in data the launcher activities the package manager reports, and records the effect of
 * package changes in added, removed and modified. loadAll rebuilds data from scratch and empties
 * all four lists. addPackage, removePackage and updatePackage change data and append to the change
 * lists, which keep growing until clear or loadAll runs. Every entry is built by makeAppInfo,
 * which takes its icon from the shared IconCache.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.utils.ValueListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list of all launchable apps, with the apps added, removed and modified since the last time
 * those lists were taken.
 */
public class IconLoaderHelper {
    /**
     * Entries are matched by component name, and a component is only added when find does not
     * already return it.
     */
    public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
    public final ArrayList<AppInfo> added = new ArrayList<AppInfo>();
    public final ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    public final ArrayList<AppInfo> modified = new ArrayList<AppInfo>();
    private final IconCache iconCache;

    /** The screen-count listener the model hands over plays no part in the app list. */
    public IconLoaderHelper(IconCache iconCache, ValueListener<Integer> screenCountListener) {
        this.iconCache = iconCache;
    }

    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    /**
     * A null package name returns every launcher activity on the device; otherwise only those of
     * that package.
     */
    static List<ResolveInfo> queryApps(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    AppInfo makeAppInfo(Context context, ResolveInfo resolveInfo) {
        PackageManager pm = context.getPackageManager();
        AppInfo app = new AppInfo();
        app.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app.componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        app.title = resolveInfo.loadLabel(pm);
        app.contentDescription = app.title;
        app.user = AppInfoList.myUser();
        // The icon is looked up by this intent's component, so it shares a cache entry with any
        // stored shortcut for the same activity.
        app.iconBitmap = iconCache.getIcon(app.intent, app.user);
        return app;
    }

    private AppInfo find(ComponentName component) {
        for (AppInfo app : data) {
            if (app.componentName.equals(component)) {
                return app;
            }
        }
        return null;
    }

    /** Reads every launchable app. */
    void loadAll(Context context) {
        clear();
        for (ResolveInfo info : queryApps(context, null)) {
            data.add(makeAppInfo(context, info));
        }
    }

    void addPackage(Context context, String packageName) {
        for (ResolveInfo info : queryApps(context, packageName)) {
            AppInfo app = makeAppInfo(context, info);
            // If the package is already present, only its new components are added, although
            // makeAppInfo still runs for every resolved activity.
            if (find(app.componentName) == null) {
                data.add(app);
                added.add(app);
            }
        }
    }

    void removePackage(String packageName) {
        // The iterator's remove is used because data is changed while it is being walked.
        for (Iterator<AppInfo> it = data.iterator(); it.hasNext(); ) {
            AppInfo app = it.next();
            if (app.componentName.getPackageName().equals(packageName)) {
                it.remove();
                removed.add(app);
            }
        }
    }

    /** Apps the package no longer has are removed, its others refreshed or added. */
    void updatePackage(Context context, String packageName) {
        List<ResolveInfo> infos = queryApps(context, packageName);
        for (Iterator<AppInfo> it = data.iterator(); it.hasNext(); ) {
            AppInfo app = it.next();
            if (!app.componentName.getPackageName().equals(packageName)) {
                continue;
            }
            boolean found = false;
            // An app stays when any activity resolved for its package has its class name.
            for (ResolveInfo info : infos) {
                found |= info.activityInfo.name.equals(app.componentName.getClassName());
            }
            if (!found) {
                it.remove();
                removed.add(app);
            }
        }
        // The flush makes makeAppInfo load fresh icons instead of returning cached bitmaps; it
        // also drops the cached icons of every other package.
        iconCache.flush();
        for (ResolveInfo info : infos) {
            AppInfo fresh = makeAppInfo(context, info);
            AppInfo app = find(fresh.componentName);
            if (app == null) {
                data.add(fresh);
                added.add(fresh);
            } else {
                app.title = fresh.title;
                app.contentDescription = fresh.title;
                app.iconBitmap = fresh.iconBitmap;
                modified.add(app);
            }
        }
    }
}
