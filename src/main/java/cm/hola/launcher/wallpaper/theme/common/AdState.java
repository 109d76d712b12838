package cm.hola.launcher.wallpaper.theme.common;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared between the launcher, the hidden-apps screens and the ad panel.
 */
public class AdState {
    /** Lists handed from the hidden-apps screen to the launcher ("hideListKey", "showAgainListKey"). */
    public static Map<String, ArrayList<String>> sharedLists = new HashMap<String, ArrayList<String>>();
    public static List<AppInfo> hiddenApps = new ArrayList<AppInfo>();
    public static List<AppInfo> selectedApps = new ArrayList<AppInfo>();
    /** 0 while the ad view may be loaded. */
    public static int status;
    public static boolean loaded;
    public static boolean panelShown;
    public static boolean panelOpen;
    public static boolean adFlag;
    /** The toy shown on the ad panel, 1 to 3. */
    public static int toyIndex = 1;
    public static String themeName = "";
    /** Screen orders recorded once per index for the bundled theme. */
    public static Map<Integer, ArrayList<Long>> screenSnapshots = new HashMap<Integer, ArrayList<Long>>();
}
