/*
 * Supplies one grid cell per AppInfo for the app picker owned by PagerViewSelectApp, binding each
 * entry to a BubbleTextView inside an inflated cell layout. It reads and writes the pager's state:
 * each bind registers the icon in bubbleViews, wires the pager's shared click listener, and shows
 * the lock badge when the app is already hidden or currently selected.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

import java.util.List;

class AppListAdapter extends BaseAdapter {
    final PagerViewSelectApp pager;
    List<AppInfo> apps;
    Context context;

    public AppListAdapter(PagerViewSelectApp outer, Context context, List apps) {
        pager = outer;
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Inflates only when the list offers no recycled view; a recycled cell keeps its earlier
        // contents until the lines below rebind it.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.foto_apps_customize_application_inprivateapp, null);
        AppInfo applyAppInfo = apps.get(i);
        // The cell's tag carries the AppInfo so click handling can recover which app a view stands
        // for.
        convertView.setTag(applyAppInfo);
        BubbleTextView bubbleTextView = (BubbleTextView) convertView.findViewById(R.id.application_icon);


        pager.bubbleViews.add(bubbleTextView);
        bubbleTextView.applyAppInfo((AppInfo) apps.get(i));
        bubbleTextView.setTextColor(pager.getResources().getColor(R.color.mainactivity_app_name_tcolor));
        bubbleTextView.setOnClickListener(pager.clickListener);
        // An app counts as chosen if it is either already hidden or picked in this session, so
        // both collections drive the lock badge.
        if (pager.hiddenApps.contains(applyAppInfo) || pager.selectedApps.contains(applyAppInfo)) {
            bubbleTextView.setPrivateAppIconLocked(true);
            bubbleTextView.invalidate();
        }

        return convertView;

    }

}
