/*
 * Performs process-wide setup when the app starts: Flurry analytics, crash reporting through
 * Fabric and Crashlytics, the theme model, the native ad manager, the static instance, the cached
 * screen density, Universal Image Loader and the shared theme constants. The static instance is
 * assigned partway through onCreate, after the ad manager is initialised. The screen size string
 * is filled here under the same only-when-empty rule the guide screen uses.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.NativeAdManager;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

public class LauncherApplication extends Application {
    /**
     * Null until onCreate assigns it.
     */
    private static LauncherApplication instance;
    private float density;

    public static LauncherApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Launcher", "LauncherApplication");
        com.flurry.android.FlurryAgent.setLogEnabled(false);
        com.flurry.android.FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        // A session started again within 90 000 ms (90 s) of the last one ending continues that
        // session.
        com.flurry.android.FlurryAgent.setContinueSessionMillis(90000L);
        // Uncaught exceptions are not sent to Flurry; Crashlytics is set up on the next line.
        com.flurry.android.FlurryAgent.setCaptureUncaughtExceptions(false);
        Fabric.with(this, new Crashlytics());
        // start init.
        ThemeModel.init(this);
        ThemeModel.getInstance();

        NativeAdManager.getInstance().init(getApplicationContext(), 0, "http://ads.example/launcher/ad_config/ad1_launcher_time.json");
        // Assigned only here, after the calls above, so anything those calls run that reads
        // getInstance during onCreate gets null.
        instance = this;

        // Read once at startup and cached for getDensity.
        density = DisplayUtils.getDisplayMetrics().density;

        initImageLoader(getApplicationContext());

        ThemeConstants.PACKAGE_NAME = getPackageName();
        ThemeConstants.appVersionName = ThemeFileUtils.getAppVersionName();

        ThemeModel.init(getApplicationContext());
        CellSize cellSize = ThemeModel.getInstance().getCellSize(this);
        // Only fills the value while it is empty, so a size already set elsewhere is kept.
        if (ThemeConstants.screenSize.length() == 0)
            ThemeConstants.screenSize = ((int) cellSize.width) + "x" + ((int) cellSize.height);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only on emulated processes, not on production devices.
        ThemeModel.getInstance().destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        System.gc();
    }

    public float getDensity() {
        return density;
    }

    /**
     * 初始化Imageloader框架
     */
    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCacheSize(10 * 1024 * 1024)
                    .diskCacheSize(20 * 1024 * 1024)
                    .diskCacheFileCount(600)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            ImageLoader.getInstance().init(config);
        }
    }

}
