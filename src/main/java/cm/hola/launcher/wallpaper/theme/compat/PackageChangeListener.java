/*
 * Receives package add, remove and change events for one user profile, plus batch availability
 * changes that carry several package names at once and a replacing flag.
 */
package cm.hola.launcher.wallpaper.theme.compat;

public interface PackageChangeListener {
    void onPackageChanged(String packageName, AppInfoList user);

    void onPackageRemoved(String packageName, AppInfoList user);

    void onPackageAdded(String packageName, AppInfoList user);

    void onPackagesAvailable(String[] packageNames, AppInfoList user, boolean replacing);

    void onPackagesUnavailable(String[] packageNames, AppInfoList user, boolean replacing);
}
