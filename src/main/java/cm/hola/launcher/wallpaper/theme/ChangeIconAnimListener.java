/*
 * When the icon-change animation ends, opens Launcher and finishes this activity. With an app
 * selected it passes the app's activity name as CONTENT and the shown name as TITLE; with none it
 * passes only an EMPTY extra. selectedTitle is overwritten here from whichever name field is on
 * screen, so any earlier value is lost.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ChangeIconAnimListener implements Animator.AnimatorListener
	{
		final ChangeIconActive activity;

		ChangeIconAnimListener(ChangeIconActive activity)
		{
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animator animator)
		{
		}

		@Override
		public void onAnimationEnd(Animator animator)
		{
			Intent intent = new Intent(this.activity, Launcher.class);
			Bundle bundle = new Bundle();
			if (activity.selectedApp != null)
			{
				bundle.putString("CONTENT", "" + this.activity.selectedApp.getActivityName());
				// The edit box wins while shown. The "" + prefix turns a null into the text "null".
				if (this.activity.appNameEdit.getVisibility() == View.VISIBLE)
					this.activity.selectedTitle = this.activity.appNameEdit.getText().toString();
				else
					this.activity.selectedTitle = this.activity.newNameText.getText().toString();
				bundle.putString("TITLE", "" + this.activity.selectedTitle);
				intent.putExtras(bundle);
			}
			else
			{
				bundle.putString("EMPTY", "");
				intent.putExtras(bundle);
			}
			activity.startActivity(intent);
			this.activity.finish();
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
