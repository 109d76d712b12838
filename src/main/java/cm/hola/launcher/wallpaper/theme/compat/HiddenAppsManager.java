package cm.hola.launcher.wallpaper.theme.compat;

import android.content.Context;

import java.io.ObjectInputStream;
import java.util.List;

/**
 * Answers whether a package is among the apps the user hid (PrivateAppActivity keeps them as
 * "package#class" entries in the file APPTITLE_LIST).
 */
public class HiddenAppsManager {
    private static HiddenAppsManager instance;
    private final Context context;

    private HiddenAppsManager(Context context) {
        this.context = context;
    }

    public static synchronized HiddenAppsManager getInstance(Context context) {
        if (instance == null) {
            instance = new HiddenAppsManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isPackageHidden(String packageName, AppInfoList user) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("APPTITLE_LIST"))) {
            for (Object entry : (List<?>) in.readObject()) {
                if (String.valueOf(entry).startsWith(packageName + "#")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // no list saved yet
        }
        return false;
    }
}
