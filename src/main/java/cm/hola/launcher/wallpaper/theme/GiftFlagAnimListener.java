/*
 * Clears the gift activity's isInAnimation flag when its animation ends, the counterpart of
 * GiftColorAnimListener setting it on start. Start, cancel and repeat do nothing.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.util.Log;

class GiftFlagAnimListener implements Animator.AnimatorListener {
	final GiftActivity activity;

	GiftFlagAnimListener(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		Log.d("mIsInAnimation", "onAnimationEnd: the mIsInAnimation is set false ");
		this.activity.isInAnimation = false;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
