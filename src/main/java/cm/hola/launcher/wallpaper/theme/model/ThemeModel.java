/*
 * Holds the single process-wide ThemeModel, created by init from the application context, together
 * with the LauncherModel, icon cache and ThemeConfig it builds. The constructor registers three
 * receivers and a content observer. Package and external-storage broadcasts go to packageReceiver,
 * which turns them into LauncherModel calls. Locale, configuration and search broadcasts go to the
 * LauncherModel itself. Changes under the items provider URI go to a ThemeObserver on the main
 * looper. destroy unregisters all of them, and the static helpers read through instance, so init
 * must run first.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.config.ThemeConfig;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.pack.PackThemeManager;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.utils.ValueListener;

import java.util.ArrayList;

/**
 * The process-wide state of the launcher: the model, the icon cache and the device grid.
 */
public class ThemeModel {
    private static final String PREFS_NAME = "cm.hola.launcher.wallpaper.theme.prefs";
    /**
     * Set only by init and null until then, so getInstance, getProvider and isLargeScreen all
     * depend on init having run.
     */
    private static ThemeModel instance;
    /** All launchable apps, as the loader last read them. */
    public static ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    /** The apps of the A-Z list. */
    public static ArrayList<AppInfo> azModeApps = new ArrayList<AppInfo>();

    private final Context context;
    private final IconCache iconCache;
    private final ThemeConfig themeConfig;
    public final LauncherModel model;
    private final ThemeObserver themeObserver;

    /** Pages added to the theme's own (merged ones of the former launcher) count as its screens. */
    private final ValueListener<Integer> screenCountListener = new ValueListener<Integer>() {
        @Override
        public void onValue(Integer count) {
            PackThemeItem theme = PackThemeManager.getInstance().getCurrentTheme();
            if (theme != null) {
                // The count is added to the number of screens the current pack defines; for
                // example, a pack with 3 screens and a count of 2 gives screenCount 5. With no
                // current theme the value is dropped.
                theme.screenCount = theme.getScreens().size() + count;
            }
        }
    };

    /** Hands package broadcasts on to the model. */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry the name as the scheme-specific part of a package: URI. The
            // external-storage broadcasts have no data, so packageName is null for them and they
            // pass the changed-package list extra instead.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            // During an update the system sends REMOVED and then ADDED, both with EXTRA_REPLACING
            // set, which is how an update is told apart from a fresh install or uninstall.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // Every broadcast is handled as coming from the current user.
            AppInfoList user = AppInfoList.myUser();
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                model.onPackageChanged(packageName, user);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // A removal that is part of a replace is ignored, because the ADDED that follows
                // reports it as a change.
                if (!replacing) {
                    model.onPackageRemoved(packageName, user);
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (replacing) {
                    model.onPackageChanged(packageName, user);
                } else {
                    model.onPackageAdded(packageName, user);
                }
            } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                model.onPackagesAvailable(intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST), user, replacing);
            } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
                model.onPackagesUnavailable(intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST), user, replacing);
            }
        }
    };

    private ThemeModel(Context context) {
        this.context = context;
        themeConfig = new ThemeConfig(context);
        iconCache = new IconCache(context);
        model = new LauncherModel(this, iconCache, screenCountListener);

        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // A filter with a data scheme matches only intents that carry such data, which is why the
        // external-storage actions, which have no URI, need a filter of their own.
        packages.addDataScheme("package");
        context.registerReceiver(packageReceiver, packages);
        IntentFilter external = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        external.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(packageReceiver, external);

        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
        filter.addAction(SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED);
        // LauncherModel is itself a BroadcastReceiver, and it receives locale, configuration and
        // search changes directly.
        context.registerReceiver(model, filter);

        themeObserver = new ThemeObserver(this, new Handler(Looper.getMainLooper()));
        // Passing true also delivers changes to URIs below the items URI. The Handler makes the
        // observer's callbacks run on the main thread.
        context.getContentResolver().registerContentObserver(ItemsProvider.getContentUri(context), true,
                themeObserver);
    }

    /** Creates the instance once; later calls keep it. */
    public static synchronized void init(Context context) {
        // one model for each Application (a new one is a new process)
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Comparing against the application context means a later call from any Activity of
            // the same application reuses the instance, while a different application context
            // builds a new one.
            instance = new ThemeModel(context.getApplicationContext());
        }
    }

    public static ThemeModel getInstance() {
        return instance;
    }

    public static ItemsProvider getProvider() {
        // getLocalContentProvider gives the provider object only when it runs in this process, and
        // null otherwise. The client is released in finally whether or not the cast succeeds.
        ContentProviderClient client = instance.context.getContentResolver()
                .acquireContentProviderClient(ItemsProvider.AUTHORITY);
        try {
            return (ItemsProvider) client.getLocalContentProvider();
        } finally {
            client.release();
        }
    }

    public static String getPrefsName() {
        return PREFS_NAME;
    }

    /**
     * The first-run guide flag (key "show_guide" of the main preferences). Unset, it is true until
     * the loader has put a theme pack on the home screen.
     */
    public static boolean shouldShowGuide(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("show_guide", prefs.getString(LoaderTask.PACK_IN_PROVIDER, null) == null);
    }

    public static boolean isLargeScreen() {
        // Keeps only the screen-size bits, so large and xlarge count as large screens while small
        // and normal do not.
        return (instance.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public Context getContext() {
        return context;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** Binds the launcher to the model; null releases it. */
    public void setLauncher(Launcher launcher) {
        if (launcher != null) {
            model.setCallbacks(launcher);
        }
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public ThemeConfig.DeviceProfile getDeviceProfile() {
        return themeConfig.getDeviceProfile();
    }

    public CellSize getCellSize(Context context) {
        return getDeviceProfile().getCellSize();
    }

    /**
     * Call this once per model: unregisterReceiver throws IllegalArgumentException for a receiver
     * that is no longer registered.
     */
    public void destroy() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(model);
        context.getContentResolver().unregisterContentObserver(themeObserver);
    }
}
