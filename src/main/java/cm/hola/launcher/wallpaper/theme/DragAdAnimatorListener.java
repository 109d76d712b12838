package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;

import cm.hola.launcher.wallpaper.theme.view.adviewdrag.DragAdView;

/**
 * Shows the drag ad layout when the animation starts and rotates the toy when it ends. Cancel and
 * repeat are ignored.
 */
class DragAdAnimatorListener implements Animator.AnimatorListener {
	final Launcher launcher;
	final DragAdView mDragAdView;

	DragAdAnimatorListener(Launcher arg1, DragAdView arg2) {
		super();
		this.launcher = arg1;
		this.mDragAdView = arg2;
	}

	@Override
	public void onAnimationCancel(Animator arg2) {
	}

	@Override
	public void onAnimationEnd(Animator arg2) {
		this.mDragAdView.rotateToy();
	}

	@Override
	public void onAnimationRepeat(Animator arg2) {
	}

	@Override
	public void onAnimationStart(Animator arg2) {
		this.launcher.mDragAdLayout.setVisibility(0);
	}
}
