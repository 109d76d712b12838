/*
 * Shows the gift activity's load-failed state for any message it receives, whatever its code or
 * contents.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.Handler;
import android.os.Message;

class GiftRefreshHandler extends Handler
	{
		final GiftActivity activity;

		GiftRefreshHandler(GiftActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			this.activity.showLoadFailed();
		}
	}
