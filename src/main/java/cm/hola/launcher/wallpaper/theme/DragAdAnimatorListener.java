/*
 * Drives the drag ad around its animation. The launcher's drag ad layout becomes visible when the
 * animation starts, and the DragAdView rotates its toy when it ends. Cancel and repeat are
 * ignored, but Animator still calls onAnimationEnd after a cancel, so the toy rotates then too.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.adviewdrag.DragAdView;

class DragAdAnimatorListener implements Animator.AnimatorListener {
	final Launcher launcher;
	final DragAdView mDragAdView;

	DragAdAnimatorListener(Launcher launcher, DragAdView dragAdView) {
		super();
		this.launcher = launcher;
		this.mDragAdView = dragAdView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.mDragAdView.rotateToy();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		this.launcher.mDragAdLayout.setVisibility(View.VISIBLE);
	}
}
