/*
 * Ends a theme copy: broadcasts the theme action with call_back_type 289, sets the activity result
 * to 2 and finishes the activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

class SendResultRunnable implements Runnable {
		final ThemeCopyThread owner;

		SendResultRunnable(ThemeCopyThread owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
			intent.putExtra("call_back_type", 289);
			owner.outer.activity.sendBroadcast(intent);
			owner.outer.activity.setResult(2);
			owner.outer.activity.finish();
		}
	}
