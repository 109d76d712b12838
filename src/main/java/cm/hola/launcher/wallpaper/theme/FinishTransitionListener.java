package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.AppsCustomizePagedView;

/**
 * Restores views after a transition animation ends. The constructor's second argument becomes
 * zoomOutView and its fourth becomes fromView.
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

	FinishTransitionListener(Launcher arg1, View arg2, boolean arg3, View arg4, Runnable closeFoldersRunnable, View arg6, View arg7, AppsCustomizePagedView arg8) {
		super();
		this.launcher = arg1;
		this.zoomOutView = arg2;
		this.zoomingIn = arg3;
		this.fromView = arg4;
		this.zoomRunnable = closeFoldersRunnable;
		this.zoomInView = arg6;
		this.zoomOutPageBg = arg7;
		this.toView = arg8;
	}

	@Override
	public void onAnimationEnd(Animator arg5) {
		this.zoomOutView.setVisibility(8);
		this.launcher.dispatchTransitionEnd(this.zoomOutView, this.zoomingIn, true);
		this.launcher.dispatchTransitionEnd(this.fromView, this.zoomingIn, true);
		if(this.zoomRunnable!=null) {
			this.zoomRunnable.run();
		}

		// Drops the hardware layers (LAYER_TYPE_NONE) used during the animation. A null
		// zoomOutPageBg is skipped here and below.
		this.zoomInView.setLayerType(0, null);
		if(this.zoomOutPageBg!=null) {
			this.zoomOutPageBg.setLayerType(0, null);
		}

		this.toView.setPageBackgroundsVisible(true);
		int childCount = this.toView.getChildCount();
		for(int i = 0; i<childCount; ++i) {
			this.toView.getChildAt(i).setVisibility(0);
		}

		// Resets translation and alpha so the next transition starts from the neutral position.
		if(this.zoomOutPageBg!=null) {
			this.zoomOutPageBg.setTranslationX(0f);
			this.zoomOutPageBg.setTranslationY(0f);
			this.zoomOutPageBg.setAlpha(1f);
		}

		this.toView.setCurrentPage(this.toView.getNextPage());
		this.launcher.mTransitionView.onTransitionEnd();
		// Cleared last. The start runnables compare against this field, so one still queued will
		// skip its animation.
		this.launcher.mStateAnimator = null;
	}
}
