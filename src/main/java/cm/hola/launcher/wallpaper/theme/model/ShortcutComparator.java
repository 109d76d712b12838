/*
 * Sorts a mixed list of widget providers and resolved activities by the label each loads from the
 * package manager. Labels are compared with the default locale's Collator.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders widget providers and shortcut activities by their labels.
 */
class ShortcutComparator implements Comparator<Object> {
    private final PackageManager packageManager;
    private final Collator collator = Collator.getInstance();

    ShortcutComparator(Context context) {
        packageManager = context.getPackageManager();
    }

    private String label(Object o) {
        if (o instanceof AppWidgetProviderInfo) {
            return ((AppWidgetProviderInfo) o).loadLabel(packageManager);
        }
        // Any object that is not a widget provider is cast to ResolveInfo, so the list may hold
        // only these two kinds. Labels are reloaded on every comparison.
        return ((ResolveInfo) o).loadLabel(packageManager).toString();
    }

    @Override
    public int compare(Object a, Object b) {
        return collator.compare(label(a), label(b));
    }
}
