/*
 * Checks whether a newer app version is available, whether the set of home-screen apps has
 * changed, and which package is in the foreground, and builds localized notification texts.
 * startUpdateCheck starts a LauncherCheckThread once per instance and passes this object to it, so
 * the thread can reach prefs, the timers and the update fields. Version checks compare the remote
 * JSON versionCode with the installed versionName. Launcher changes are found by comparing a saved
 * count of HOME activities with the current count. Notifications go through NotificationMaker as
 * either a plain or a store notification.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cm.hola.launcher.wallpaper.theme.function.notification.NotificationMaker;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

public class CheckLocalLauncher {
    private final String prefsName = ThemeModel.getPrefsName();
    private Context context;
    /**
     * Guards startUpdateCheck so the check thread is started only once per instance.
     */
    private boolean initialized;
    private Thread checkThread;
    Thread launcherThread;
    SharedPreferences prefs;
    Timer timer;
    Timer updateTimer;
    Timer modifiedTimer;
    private NotificationMaker notificationMaker;
    boolean hasUpdate = false;
    String updateUrl = "http://cdn.example/colo_launcher/update_new_version/PIPLauncher.json";
    /**
     * Stays -1 until hasNewVersion parses a remote version; "1.2.4" becomes 124.
     */
    int remoteVersionCode = -1;

    public CheckLocalLauncher(Context context) {
        this.context = context;
        initialized = false;
        prefs = this.context.getSharedPreferences(prefsName, 0);
        timer = new Timer();
        updateTimer = new Timer();
        modifiedTimer = new Timer();
        notificationMaker = new NotificationMaker(this.context);
    }

    public void startUpdateCheck() {

        // Later calls skip the start but still replace launcherThread with a new
        // LauncherSyncThread, which is not started here.
        if (!initialized) {
            checkThread = new LauncherCheckThread(this);
            checkThread.start();
            initialized = true;
        }
        launcherThread = new LauncherSyncThread(this);
    }

    /**
     * Both versions are compared segment by segment as integers. For example, remote "1.2.4"
     * beats local "1.2.3", and missing segments count as 0. Any failure reading the remote value
     * leaves the result false.
     */
    public boolean hasNewVersion(JSONObject jsonObject) {
        boolean flag = false;
        // This is the flattened local version: "1.2.3" gives 123, and -1 means the package lookup
        // failed.
        int currentVersion = Integer.valueOf(getCurrentVersionName());
        if (currentVersion != -1) {
            try {
                String remoteVersionName = jsonObject.getString("versionCode");
                remoteVersionCode = Integer.valueOf(remoteVersionName.replace(".", ""));
                String localVersionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                // The decision uses segment comparison, not the flattened numbers, because
                // flattening misorders values: 1.10 becomes 110 while 2.0 becomes 20.
                if (compareVersionNames(remoteVersionName, localVersionName) > 0) {
                    if (prefs.getString("launcher_current_version", "") == "")
                        prefs.edit()
                                .putString("launcher_current_version", "" + currentVersion)
                                .apply();
                    flag = true;
                }
            } catch (Exception e) {

            }
        }
        return flag;
    }

    /**
     * The first differing segment decides, so "1.10" against "1.9" returns 1; a non-numeric
     * segment throws NumberFormatException, which the catch in hasNewVersion turns into false.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    public String getCurrentVersionName() {
        // "-1" is returned when the package info or its versionName cannot be read.
        String result = "-1";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            result = info.versionName.replace(".", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void ensureForeground() {

        // Uses DisplayUtils for the top package; sendCallbackBroadcast then applies its own
        // getRunningTasks check before sending.
        String topPackageName = DisplayUtils.getTopPackageName(context);

        if (!topPackageName.equals(context.getPackageName())) {
            sendCallbackBroadcast();
        }
    }

    String getForegroundPackage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // Asks only for the most recent task; an empty string is returned when none is reported.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        String packageName = "";
        if (taskInfo != null && taskInfo.size() > 0 && taskInfo.get(0) != null)
            packageName = taskInfo.get(0).topActivity.getPackageName()
                    .toString();
        return packageName;
    }

    public void sendCallbackBroadcast() {

        if (getForegroundPackage(context).equals(context.getPackageName())) {
            Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
            Bundle bd = new Bundle();
            // Receivers of this action read call_back_type, and 1007 is the value sent from here.
            bd.putInt("call_back_type", 1007);
            intent.putExtras(bd);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 判断默认启动器是否被修改
     */
    public boolean isDefaultLauncherChanged() {
        // A difference in either direction counts: a saved 2 with 3 installed HOME apps gives
        // true, and a count that was never saved reads as 0, so any device with a home app reports
        // a change until saveLauncherCount runs.
        boolean changed = getSavedLauncherCount() != countHomeLaunchers();
        return changed;
    }

    /**
     * 使用IntendQuery方法获取当前系统中所有具备桌面属性的应用
     */
    public int countHomeLaunchers() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> homeapps = new ArrayList<ResolveInfo>();
        // Counts every activity that answers MAIN with the HOME category.
        homeapps = context.getPackageManager().queryIntentActivities(intent,
                0);

        return homeapps.size();
    }

    public void saveLauncherCount(int count) {
        // The key spelling must stay identical to the one getSavedLauncherCount reads.
        prefs.edit().putInt("currnetlauncher_count", count).apply();
    }

    public int getSavedLauncherCount() {
        // -1 is returned only when prefs is null; it can never equal a list size, so
        // isDefaultLauncherChanged then reports a change.
        if (prefs != null)
            return prefs.getInt("currnetlauncher_count", 0);
        else
            return -1;
    }

    public void showModifiedNotification(String title, String message,
                                         String url, String icon) {
        notificationMaker.showNotification(title, message, url, icon);
    }

    public void showUpdateNotification(String title, String message,
                                       String url, String icon) {
        // Takes the same arguments as the modified-launcher notice but shows them through
        // NotificationMaker's store notification.
        notificationMaker.showStoreNotification(title, message, url, icon);
    }

    /**
     * 获取显示消息
     */
    public String getModifiedLauncherMessage() {
        String message = "";
        String curr = Locale.getDefault().toString();
        // The language is the first two characters of the locale string: "zh_TW" gives "zh" and
        // takes the Traditional Chinese text, and only "zh_CN" gets the Simplified text.
        String lanuage = curr.substring(0, 2).toLowerCase();
        if (lanuage.equalsIgnoreCase("zh")) {
            if (curr.equalsIgnoreCase("zh_CN")) {
                message += "默认启动器被修改,赶紧来设置一下吧!";
            } else {
                message += "你的默認啟動器被修改了，趕緊來設置一下吧!";
            }
        } else {
            switch (lanuage) {
                case "en":
                    message += "Default setup has been modified,tap here to reset";
                    break;
                case "ru":
                    message += "Настройки по умолчанию изменены, нажмите здесь для сброса.";
                    break;
                case "tr":
                    message += "Varsayılan kurulum değiştirildi, sıfırlamak için buraya dokun.";
                    break;
                case "pt":
                    message += "A configuração padrão foi modificada,\u00a0Toque aqui para reconfigurar.";
                    break;
                case "es":
                    message += "Se ha modificado la configuración por defecto, pulse aquí para restablecerla";
                    break;
                // Java reports Indonesian under the legacy code "in", which this case matches.
                case "in":
                    message += "Pengaturan default telah dimodifikasi, ketuk di sini untuk mengatur ulang.";
                    break;
                case "hi":
                    message += "\u0921\u093f\u092b\u093c\u0949\u0932\u094d\u091f \u0938\u0947\u091f\u0905\u092a \u0915\u094b \u0938\u0902\u0936\u094b\u0927\u093f\u0924 \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948, \u0930\u093f\u0938\u0947\u091f \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092f\u0939\u093e\u0902 \u091f\u0948\u092a \u0915\u0930\u0947\u0902\u0964";
                    break;
                case "ar":
                    message += "لقد تم تعديل الإعداد الافتراضي، انقر هنا لإعادة الضبط.";
                    break;
                case "fr":
                    message += "La configuration par défaut a été modifiée, appuyez ici pour réinitialiser";
                    break;
                // Any language not listed gets the English text.
                default:
                    message += "Detect your default launcher has been modified，Please come in to set";
                    break;
            }
        }
        return message;
    }

    public String getUpdateMessage() {
        String message = "";
        String curr = Locale.getDefault().toString();
        String lanuage = curr.substring(0, 2).toLowerCase();
        if (lanuage.equalsIgnoreCase("zh")) {
            if (curr.equalsIgnoreCase("zh_CN")) {
                message += "PIPLauncher 有新的更新了,赶紧更新一下吧!";
            } else {
                message += "PIPLauncher 有新的更新了,趕緊更新一下吧!";
            }
        } else {
            switch (lanuage) {
                // "en" shares its branch with default, so every language not listed also gets the
                // English update text.
                case "en":
                default:
                    message += "There are new updates in PIPLauncher!";
                    break;
                case "ru":
                    message += "Выпущена новая версия! Обновите и наслаждайтесь";
                    break;
                case "tr":
                    message += "Yeni sürüm çıktı! Lütfen güncelle ve tadını çıkar";
                    break;
                case "pt":
                    message += "Lançada nova versão. Please\u00a0update\u00a0and\u00a0enjoy";
                    break;
                case "es":
                    message += "¡Se ha lanzado la nueva versión! Por favor, actualícela y disfrútela..";
                    break;
                case "in":
                    message += "Versi baru telah dirilis!\u00a0Silakan perbarui dan nikmati";
                    break;
                case "hi":
                    message += "\u0928\u092f\u093e \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u091c\u093e\u0930\u0940 \u0939\u094b \u0917\u092f\u093e \u0939\u0948! \u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947\u0902 \u0914\u0930 \u0906\u0928\u0902\u0926 \u0932\u0947\u0902\u0964";
                    break;
                case "ar":
                    message += "تم إصدار نسخة جديدة! يرجى التحديث والتمتع بها.";
                    break;
                case "fr":
                    message += "La nouvelle version est sortie ! Veuillez mettre à jour et profitez.";
                    break;
            }
        }
        return message;
    }


}
