/*
 * When the animation ends, fromView becomes INVISIBLE. toView is shown only if visible is false;
 * otherwise its visibility is left as it was.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
	final Launcher launcher;
	final View fromView;
	final View toView;
	final boolean visible;

	HideViewOnAnimationEnd(Launcher launcher, View fromView, boolean visible, View toView) {
		super();
		this.launcher = launcher;
		this.fromView = fromView;
		this.visible = visible;
		this.toView = toView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.fromView.setVisibility(View.INVISIBLE);
		if(!this.visible) {
			this.toView.setVisibility(View.VISIBLE);
		}
	}
}
