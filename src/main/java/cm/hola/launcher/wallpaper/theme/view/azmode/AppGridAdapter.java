/*
 * Feeds a grid with one icon cell per AppInfo in its list. Each cell is built from a recycled or
 * newly inflated layout, filled from the app and tagged with it. Taps go to the owner view's
 * launcher and long presses to its long-click listener.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

import java.util.ArrayList;

/**
 * The app icons of one A-Z section (or of the search results): a tap starts the app, a long press
 * opens the details and remove popup.
 */
class AppGridAdapter extends BaseAdapter {
    final SortAppsCustomizeView owner;
    private final Context context;
    /**
     * Not final, because SearchResultAdapter swaps in a new result list and then calls
     * notifyDataSetChanged.
     */
    ArrayList<AppInfo> apps;

    AppGridAdapter(SortAppsCustomizeView owner, Context context, ArrayList<AppInfo> apps) {
        this.owner = owner;
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is swapped or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already holds the icon view, so it is only re-filled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.foto_apps_customize_application_inprivateapp,
                    parent, false);
        }
        AppInfo info = apps.get(position);
        BubbleTextView icon = (BubbleTextView) convertView.findViewById(R.id.application_icon);
        icon.applyAppInfo(info);
        // The tag carries the AppInfo to the click and long-click listeners, which get only the
        // view.
        icon.setTag(info);
        icon.setOnClickListener(owner.launcher);
        icon.setOnLongClickListener(owner.longClickListener);
        return convertView;
    }
}
