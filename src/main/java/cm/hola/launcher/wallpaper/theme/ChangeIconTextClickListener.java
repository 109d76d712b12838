package cm.hola.launcher.wallpaper.theme;

import android.view.View;

/**
 * Swaps the name label for the edit field, prefilled with the selected title.
 */
class ChangeIconTextClickListener implements View.OnClickListener {
	final ChangeIconActive activity;

	ChangeIconTextClickListener(ChangeIconActive activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.newNameText.setVisibility(8);
		this.activity.appNameEdit.setVisibility(0);
		this.activity.appNameEdit.setText(this.activity.selectedTitle);
	}
}
