/*
 * Turns a list of apps into grid cells for the folder picker. Each cell holds the app's icon, is
 * tagged with its AppInfo and sends taps to the activity's shared clickListener. The selection
 * mark is redrawn on every bind from the activity's selectedApps, so after the activity changes
 * that set, the cells show the new state once they are rebound.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

/**
 * One page of AddItemIntoFolderActivity: an icon per app, tagged with its AppInfo; a tap ticks or
 * unticks it (the activity's clickListener).
 */
class AppGridAdapter extends BaseAdapter {
	final AddItemIntoFolderActivity activity;
	final Context context;
	/**
	 * The adapter reads this list but never changes it, so it holds only what the caller passed
	 * in.
	 */
	final List<AppInfo> apps;

	AppGridAdapter(AddItemIntoFolderActivity activity, Context context, List<AppInfo> apps) {
		this.activity = activity;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with parent but not attached, so the grid's layout params apply when the
			// grid adds the cell itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.foto_apps_customize_application_inprivateapp, parent, false);
		}
		AppInfo app = apps.get(position);
		BubbleTextView icon = (BubbleTextView) convertView.findViewById(R.id.application_icon);
		// The tag is set before the listener, so a click always finds the AppInfo of the current
		// position, even on a recycled cell.
		icon.setTag(app);
		icon.setOnClickListener(activity.clickListener);
		icon.applyAppInfo(app);
		// Marks the cell only if the activity's selectedApps contains this app, judged by that
		// collection's equality, so a recycled cell loses the mark of the app it showed before.
		icon.setShowedPrivateAppIcon(activity.selectedApps.contains(app));
		return convertView;
	}
}
