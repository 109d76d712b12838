package cm.hola.launcher.wallpaper.theme.function.wallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Region and window settings of the wallpaper screens.
 */
public class AppConfig {

    /**
     * Turns the translucent status bar on or off for the activity's window.
     */
    public static void setTranslucentStatus(boolean on, Activity activity) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The device's country, for example "CN" or "US"; empty when the locale names none.
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isChina() {
        return "CN".equalsIgnoreCase(getCountryCode());
    }

    /**
     * True when the system shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
