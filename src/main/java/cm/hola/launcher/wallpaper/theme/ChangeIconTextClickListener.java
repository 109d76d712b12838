/*
 * On click, swaps the name label for the edit field and fills the field with the activity's
 * selectedTitle, so editing starts from the current title.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ChangeIconTextClickListener implements View.OnClickListener {
	final ChangeIconActive activity;

	ChangeIconTextClickListener(ChangeIconActive activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.newNameText.setVisibility(View.GONE);
		this.activity.appNameEdit.setVisibility(View.VISIBLE);
		this.activity.appNameEdit.setText(this.activity.selectedTitle);
	}
}
