package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the animation ends, hides fromView as INVISIBLE, so it keeps its layout space. Shows toView
 * only when visible is false.
 */
class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
	final Launcher launcher;
	final View fromView;
	final View toView;
	final boolean visible;

	HideViewOnAnimationEnd(Launcher arg1, View arg2, boolean arg3, View arg4) {
		super();
		this.launcher = arg1;
		this.fromView = arg2;
		this.visible = arg3;
		this.toView = arg4;
	}

	@Override
	public void onAnimationEnd(Animator arg5) {
		this.fromView.setVisibility(4);
		if(!this.visible) {
			this.toView.setVisibility(0);
		}
	}
}
