/*
 * Lists the installed widget providers through one AppWidgetManager, held by a lazily created
 * singleton built on the application context.
 */
package cm.hola.launcher.wallpaper.theme.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.List;

public class InstalledAppsProvider {
    private static InstalledAppsProvider instance;
    private final AppWidgetManager widgetManager;

    private InstalledAppsProvider(Context context) {
        widgetManager = AppWidgetManager.getInstance(context);
    }

    /**
     * Synchronized so two first calls at once still build a single instance; later calls ignore
     * their context argument and return that first instance.
     */
    public static synchronized InstalledAppsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledAppsProvider(context.getApplicationContext());
        }
        return instance;
    }

    /** The installed widget providers. */
    public List<AppWidgetProviderInfo> getProviders() {
        return widgetManager.getInstalledProviders();
    }
}
