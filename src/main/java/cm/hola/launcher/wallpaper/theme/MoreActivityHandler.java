/*
 * Handles message 1001, which MoreLoaderThread posts once installed apps are loaded. It fills the
 * advert grid, stops the loading animation, swaps the loading background for the common app grid,
 * fills that grid and scrolls back to the top.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MoreActivityHandler extends Handler {
	final MoreActivity activity;

	MoreActivityHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1001:
			activity.loadAdvertApps();
			activity.rotateAnimator.cancel();
			activity.loadBg.setVisibility(View.GONE);
			activity.commonAppGrid.setVisibility(View.VISIBLE);
			activity.loadCommonApps();
			activity.scrollView.smoothScrollTo(0, 0);
			return;
		}
	}
}
