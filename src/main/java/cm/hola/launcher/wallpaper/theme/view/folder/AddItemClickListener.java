/*
 * Toggles an app's selection when its icon is clicked. The check mark flag on the clicked
 * BubbleTextView is flipped and redrawn, and the AppInfo in the view's tag is added to or removed
 * from the activity's selectedApps list.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

class AddItemClickListener implements View.OnClickListener {
	final AddItemIntoFolderActivity activity;

	AddItemClickListener(final AddItemIntoFolderActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View view) {
		// The clicked view must be a BubbleTextView whose tag holds an AppInfo, or the casts
		// throw.
		BubbleTextView itemCheckIcon = (BubbleTextView) view;
		if (!itemCheckIcon.getIsShowedPrivateAppIcon()) {
			

			itemCheckIcon.setShowedPrivateAppIcon(true);
			itemCheckIcon.invalidate();
			
			AppInfo app = (AppInfo) view.getTag();
			// The contains check keeps selectedApps free of duplicates if the same app is marked
			// twice.
			if(!activity.selectedApps.contains(app)){
				activity.selectedApps.add(app);
			}
		} else {
			itemCheckIcon.setShowedPrivateAppIcon(false);
			itemCheckIcon.invalidate();;
			AppInfo app = (AppInfo) view.getTag();
			if(activity.selectedApps.contains(app)){
				activity.selectedApps.remove(app);
			}
			
		}
	}
}
