/*
 * Static helpers for display size and dp conversion, locale and empty-text checks, URL encoding,
 * asset reading, Flurry event logging, and queries about running tasks and the home app. The class
 * has no fields, so each call stands alone and depends only on its arguments and the system
 * services it asks.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.flurry.android.FlurryAgent;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Uses the system's display metrics, not a context's, and rounds: at density 2.0, 8 dp
        // gives 16 px.
        return Math.round(dp * getDisplayMetrics().density);
    }

    public static float toPixelSize(Context context, float dp) {
        // Unlike dpToPx this keeps the fraction and uses the given context's metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isChineseLocale(Context context) {
        // Matches every Chinese locale, whatever the country, unlike LanguageHelper's zh_cn.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static String urlEncode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The version name the application stored at start. */
    public static String getVersionName() {
        return ThemeConstants.appVersionName;
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    /** The asset's text, or null when it can't be read. */
    public static String readAssetFile(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read signals the end; an IOException at any point gives
            // null.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decodes all bytes at once, so a multibyte UTF-8 character split across chunks stays
            // intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String getTopPackageName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is asked for; an empty list or a task with no top activity gives an
        // empty string.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getPackageName();
    }

    /** The apps among the given ones that were used last, most recent first. */
    public static List<AppInfo> getRecentApps(Context context, List<AppInfo> apps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo> recent = new ArrayList<AppInfo>();
        // Looks at up to 20 recent tasks, skipping ones no longer available; each task's package
        // is matched against the given apps, and the first match not yet listed is added, so the
        // result follows recency and holds each app at most once.
        for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE)) {
            ComponentName component = task.baseIntent == null ? null : task.baseIntent.getComponent();
            if (component == null) {
                continue;
            }
            for (AppInfo app : apps) {
                if (app.componentName != null && component.getPackageName().equals(app.componentName.getPackageName())
                        && !recent.contains(app)) {
                    recent.add(app);
                    break;
                }
            }
        }
        return recent;
    }

    private static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /** Package of the current default home app, or "android" when none is chosen. */
    public static String getDefaultLauncherPackage(Context context) {
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category; with
        // no resolution the result is an empty string.
        ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }

    /** Makes sure the given home activity is enabled so that the chooser offers it. */
    public static void setDefaultLauncher(Activity activity, Class<?> launcherClass) {
        // DONT_KILL_APP keeps this app's process running while the component state changes.
        activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity, launcherClass),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void showLauncherChooser(Activity activity, int requestCode) {
        // Starts the home intent under requestCode, so the caller learns in onActivityResult when
        // the chooser returns.
        activity.startActivityForResult(homeIntent(), requestCode);
    }
}
