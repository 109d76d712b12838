/*
 * Drives the gift loading animation. On start it starts the alpha animation on the loading text,
 * on end it rotates the refresh icon, and on each repeat it counts in adLoadCount.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.animation.Animation;

class GiftFadeAnimListener implements Animation.AnimationListener
	{
		final GiftActivity activity;

		GiftFadeAnimListener(GiftActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
			activity.loadText.startAnimation(activity.alphaAnimation);
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			this.activity.rotateRefreshIcon();
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			activity.adLoadCount = (1 + activity.adLoadCount);
			// The colour changes every second repeat: counts 2, 4 and 6 call nextColor, and 1, 3
			// and 5 do not.
			if (activity.adLoadCount % 2 == 0)
			{
			    activity.loadingView.nextColor();
			}
		}
	}
