/*
 * Cleans up after a zoom transition. It hides the zoomed-out view and dispatches transition end to
 * it and fromView, then runs the optional callback. It drops hardware layers and restores toView's
 * pages and the page background's offsets and alpha. Finally it ends the launcher's transition
 * view and clears its state animator.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.AppsCustomizePagedView;

/**
 * Restores views after a transition animation ends.
 */
class FinishTransitionListener extends AnimatorListenerAdapter {
	final Launcher launcher;
	final View fromView;
	final AppsCustomizePagedView toView;
	final View zoomInView;
	final View zoomOutPageBg;
	final View zoomOutView;
	final Runnable zoomRunnable;
	final boolean zoomingIn;

	FinishTransitionListener(Launcher launcher, View zoomOutView, boolean zoomingIn, View fromView, Runnable zoomRunnable, View zoomInView, View zoomOutPageBg, AppsCustomizePagedView toView) {
		super();
		this.launcher = launcher;
		this.zoomOutView = zoomOutView;
		this.zoomingIn = zoomingIn;
		this.fromView = fromView;
		this.zoomRunnable = zoomRunnable;
		this.zoomInView = zoomInView;
		this.zoomOutPageBg = zoomOutPageBg;
		this.toView = toView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The view is already GONE when dispatchTransitionEnd runs for it.
		this.zoomOutView.setVisibility(View.GONE);
		this.launcher.dispatchTransitionEnd(this.zoomOutView, this.zoomingIn, true);
		this.launcher.dispatchTransitionEnd(this.fromView, this.zoomingIn, true);
		// zoomRunnable runs only after both end dispatches have finished.
		if(this.zoomRunnable!=null) {
			this.zoomRunnable.run();
		}

		// Drops the hardware layers used during the animation. A null
		// zoomOutPageBg is skipped here and below.
		this.zoomInView.setLayerType(View.LAYER_TYPE_NONE, null);
		if(this.zoomOutPageBg!=null) {
			this.zoomOutPageBg.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		this.toView.setPageBackgroundsVisible(true);
		int childCount = this.toView.getChildCount();
		for(int i = 0; i<childCount; ++i) {
			this.toView.getChildAt(i).setVisibility(View.VISIBLE);
		}

		if(this.zoomOutPageBg!=null) {
			this.zoomOutPageBg.setTranslationX(0f);
			this.zoomOutPageBg.setTranslationY(0f);
			this.zoomOutPageBg.setAlpha(1f);
		}

		// Committing getNextPage settles the paged view on the page it was moving toward.
		this.toView.setCurrentPage(this.toView.getNextPage());
		this.launcher.mTransitionView.onTransitionEnd();
		// Clearing mStateAnimator means a start runnable still holding this animator will no
		// longer match it and will not start it.
		this.launcher.mStateAnimator = null;
	}
}
