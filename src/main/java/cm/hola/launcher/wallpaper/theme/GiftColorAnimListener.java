/*
 * Sets the gift activity's isInAnimation flag when the colour animation starts. When it ends,
 * copies the animated background's current colour onto the ad frame so the frame keeps the final
 * colour.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.util.Log;

class GiftColorAnimListener implements Animator.AnimatorListener
	{
		final GiftActivity activity;

		GiftColorAnimListener(GiftActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animator animator)
		{
			// GiftFlagAnimListener clears this flag when its animation ends; a cancel here leaves
			// it set.
			this.activity.isInAnimation = true;
			Log.d("mIsInAnimation", " mIsInAnimation = true;");
		}

		@Override
		public void onAnimationEnd(Animator animator)
		{
			int currentColor = this.activity.adViewBg.getCurrentColor();
			Log.d("color1", "onAnimationEnd: the getcurrentColor is =" + currentColor);
			this.activity.giftAdFrame.setBackgroundColor(currentColor);
		}

		@Override
		public void onAnimationCancel(Animator animator)
		{
		}

		@Override
		public void onAnimationRepeat(Animator animator)
		{
		}
	}
