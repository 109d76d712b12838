/*
 * Animates the gift screen's loading text. On start it shows the dots and sets the label to the
 * loading string; each repeat steps the dots; on end it sets the label to the load-failed string
 * and hides the dots.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.view.animation.Animation;

class GiftTextAnimListener implements Animation.AnimationListener
	{
		final GiftActivity activity;

		GiftTextAnimListener(GiftActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
			activity.loadText.setVisibility(View.VISIBLE);
			activity.loadContentText.setText(activity.getResources().getString(R.string.gift_loading));
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			this.activity.loadContentText.setText(this.activity.getResources().getString(R.string.gift_loadfaild));
			this.activity.loadText.setVisibility(View.GONE);
		}

		// Cycles the trailing dots of the loading text.
		@Override
		public void onAnimationRepeat(Animation animation)
		{
			// adFailCount cycles 0, 1, 2, 3, 0, giving no dots, then one, two and three dots. A
			// value already above 4 leaves the text unchanged and keeps growing without wrapping.
			switch (activity.adFailCount)
			{
			default:
				break;
			case 0:
				activity.loadText.setText("      ");
				break;
			case 1:
				activity.loadText.setText(" .    ");
				break;
			case 2:
				activity.loadText.setText(" . .  ");
				break;
			case 3:
				activity.loadText.setText(" . . .");
				break;
			}
			activity.adFailCount = (1 + activity.adFailCount);
			if (activity.adFailCount == 4)
				activity.adFailCount = 0;
		}
	}
