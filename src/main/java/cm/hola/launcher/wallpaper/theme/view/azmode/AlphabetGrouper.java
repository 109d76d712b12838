/*
 * Buckets apps into a map keyed by one index character per app, for the A-Z list and its side bar.
 * groupByInitial takes the first non-blank character of each title. It then remaps that character
 * by the class CharTypeUtils.getCharType reports for it: NUM becomes '#', CHINESE becomes the
 * value of CharTypeUtils.getChineseInitial, ELSE becomes '?', and ALPHABET is upper-cased. The map
 * it returns is what AppListAdapter and the side bar are built from.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.utils.CallStateListener;
import cm.hola.launcher.wallpaper.theme.utils.CharTypeUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class AlphabetGrouper {
    /**
     * Apps keep their input order within a group. Apps of this package (PACKAGE_NAME) are skipped. Every
     * app needs an intent with a component. A null input gives an empty map.
     */
    public static HashMap<Character, ArrayList<AppInfo>> groupByInitial(List<AppInfo> appList) {
        final HashMap<Character, ArrayList<AppInfo>> sortMap = new HashMap<Character, ArrayList<AppInfo>>();
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                final AppInfo appInfo = appList.get(i);
                if (!ThemeConstants.PACKAGE_NAME.equals(appInfo.getIntent().getComponent().getPackageName())) {
                    CharSequence title = appInfo.title;
					// A null or blank title falls through with ' ' as its character, so its key
					// depends on how getCharType classifies a space.
					char s = ' ';
                    if (title != null && title.toString().trim().length() > 0) {
                        try {
                            String key = title.toString()
                                    .replaceAll("[\\s\\u00A0]+$", "").trim();
                            if (key.length() > 0) {
                                s = key.toCharArray()[0];
                            }
                        } catch (PatternSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // If the class matches none of the four constants, s keeps the raw first
                    // character with its case unchanged.
                    CallStateListener u = CharTypeUtils.getCharType(s);
                    if (CallStateListener.NUM == u) {
                        s = '#';
                    } else if (CallStateListener.CHINESE == u) {
                        s = CharTypeUtils.getChineseInitial(s);
                    } else if (CallStateListener.ELSE == u) {
                        s = '?';
                    } else if (CallStateListener.ALPHABET == u) {
                        s = Character.toUpperCase(s);
                    }
                    // The first app seen for a key creates its list and later ones append to it.
                    // HashMap gives no key order, so callers sort the keys themselves.
                    if (!sortMap.containsKey(s)) {
                        ArrayList<AppInfo> groupList = new ArrayList<AppInfo>();
                        groupList.add(appInfo);
                        sortMap.put(s, groupList);
                    } else {
                        sortMap.get(s).add(appInfo);
                    }
                }
            }
        }
        return sortMap;
    }
}
