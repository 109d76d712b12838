/*
 * Accepts items whose component package equals the stored package name and whose match item's user
 * equals the target.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ComponentName;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

final class PackageFilter implements ComponentFilter {
    final String packageName;
    final AppInfoList target;
    PackageFilter(String packageName, AppInfoList target) {
        this.packageName = packageName;
        this.target = target;
    }

    @Override
    public boolean matches(ItemInfo info, ItemInfo match, ComponentName cn) {
        // There is no null branch here, so match.user must be non-null.
        return cn.getPackageName().equals(packageName) && match.user.equals(target);
    }
}
