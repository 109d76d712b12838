/*
 * Finishes the charge-lock activity whenever the dialog it is attached to is dismissed, whatever
 * caused the dismissal.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.DialogInterface;

class ChargeLockDismissListener implements DialogInterface.OnDismissListener {
		final ChargeLockActivity activity;

		ChargeLockDismissListener(ChargeLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			activity.finish();
		}
	}
