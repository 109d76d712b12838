/*
 * Builds the grid of hidden apps shown by PrivateAppActivity. Each getView inflates a new cell,
 * binds its AppInfo to a BubbleTextView and attaches three handlers: the activity's long-click
 * listener that enters edit mode, a LaunchAppClickListener that starts the app, and a
 * RemoveAppTouchListener that un-hides it. Every built cell is also added to the activity's
 * pendingApps so edit mode can badge all of them.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

import java.util.List;

class PrivateAppAdapter extends BaseAdapter {
    final PrivateAppActivity activity;
    List<AppInfo> apps;
    Context context;

    public PrivateAppAdapter(PrivateAppActivity outer, Context context, List apps) {
        activity = outer;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = null;

        // A fresh view is inflated on every call; the recycled view parameter is not used.
        if (i < apps.size()) {
            convertView = activity.inflater
                    .inflate(R.layout.foto_apps_customize_application, null);
            // Both the cell and its icon carry the AppInfo tag, since LaunchAppClickListener reads
            // it from the icon it is set on.
            convertView.setTag((AppInfo) getItem(i));
            AppInfo applyAppInfo = ((AppInfo) getItem(i));
            BubbleTextView bubbleTextView = (BubbleTextView) convertView
                    .findViewById(R.id.application_icon);
            bubbleTextView.applyAppInfo(((AppInfo) getItem(i)));
            bubbleTextView.setTag((AppInfo) getItem(i));
            bubbleTextView.setTextColor(activity.getResources().getColor(R.color.foto_appliction_icon_textview_color));
            bubbleTextView.setOnLongClickListener(activity.longClickListener);
            bubbleTextView.setOnClickListener(new LaunchAppClickListener(this));
            bubbleTextView.setOnTouchListener(new RemoveAppTouchListener(this, applyAppInfo));
            // pendingApps is what EnterEditModeLongClickListener walks to show the badge on cells
            // already built.
            activity.pendingApps.add(convertView);
            // Cells built after edit mode starts take the badge from the static isSelectMode flag
            // instead.
            if (PrivateAppActivity.isSelectMode) {

                ((BubbleTextView) convertView).setShowedPrivateAppIcon(true);
                ((BubbleTextView) convertView).invalidate();
            } else {

                ((BubbleTextView) convertView).setShowedPrivateAppIcon(false);
                ((BubbleTextView) convertView).invalidate();
            }


        }


        return convertView;
    }

}
