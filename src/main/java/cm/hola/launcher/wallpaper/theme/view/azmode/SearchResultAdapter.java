package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Context;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.ArrayList;

/**
 * The apps that match the search text, in one flat grid-cell list.
 */
class SearchResultAdapter extends AppGridAdapter {

    SearchResultAdapter(SortAppsCustomizeView owner, Context context, ArrayList<AppInfo> apps) {
        super(owner, context, apps);
    }

    void updateData(ArrayList<AppInfo> results) {
        apps = results;
        notifyDataSetChanged();
    }
}
