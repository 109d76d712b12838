/*
 * Searches app titles case-insensitively for a substring and returns matches in input order. Apps
 * with a null title are skipped, and an empty query matches every titled app.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppSearcher {
    public static ArrayList<AppInfo> filterByText(CharSequence charSequence, List<AppInfo> defaultItems) {
        String filterString = charSequence.toString().toLowerCase();
        ArrayList filterList = new ArrayList();
        for (int i = 0; i < defaultItems.size(); i++) {
            if ((defaultItems.get(i).title != null) && (defaultItems.get(i).title.toString().toLowerCase().contains(filterString))) {
                filterList.add(defaultItems.get(i));
            }
        }
        return filterList;
    }
}
