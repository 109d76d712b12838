/*
 * Opens SelectAppMoudleActive for a result; the result comes back to ChangeIconActive under
 * request code 1001.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.view.View;

class ChangeIconClickListener implements View.OnClickListener {
	final ChangeIconActive activity;

	ChangeIconClickListener(ChangeIconActive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SelectAppMoudleActive.class);
		activity.startActivityForResult(intent, 1001);
	}
}
