/*
 * Closes the charge-lock activity when the attached view is clicked, with no other effect.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ChargeLockCloseListener implements View.OnClickListener {
		final ChargeLockActivity activity;

		ChargeLockCloseListener(ChargeLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
