/*
 * Starts the launcher's state animation, but only if mStateAnimator still refers to this
 * animationSet. It dispatches transition start to fromView and the tab host, sets zoomInView's
 * alpha, and builds hardware layers for the listed views where allowed. Then it starts the
 * animator.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.AnimatorSet;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawableUtils;
import cm.hola.launcher.wallpaper.theme.view.AppsCustomizeTabHost;

import java.util.ArrayList;

class LauncherAnimationStartRunnable implements Runnable {
	final Launcher launcher;
	final AnimatorSet animationSet;
	final View fromView;
	final boolean animated;
	final AppsCustomizeTabHost tabHost;
	final View zoomInView;
	final float translationPercent;
	final ArrayList layerViews;

	LauncherAnimationStartRunnable(Launcher launcher, AnimatorSet animationSet, View fromView, boolean animated, AppsCustomizeTabHost tabHost, View zoomInView, float translationPercent, ArrayList layerViews) {
		this.launcher = launcher;
		this.animationSet = animationSet;
		this.fromView = fromView;
		this.animated = animated;
		this.tabHost = tabHost;
		this.zoomInView = zoomInView;
		this.translationPercent = translationPercent;
		this.layerViews = layerViews;
	}

	@Override
	public void run() {
		// Only start if the state animation was not replaced in the meantime
		if(this.launcher.mStateAnimator==this.animationSet) {
			this.launcher.dispatchTransitionStart(this.fromView, this.animated, false);
			this.launcher.dispatchTransitionStart(this.tabHost, this.animated, false);
			// translationPercent is used directly as the alpha, so 0.5 makes the view half opaque,
			// and this is set before the animator starts.
			this.zoomInView.setAlpha(this.translationPercent);

			// Layers are built before start so the first frames draw from them. Null entries and
			// views that canBuildLayer rejects are skipped.
			if(BitmapDrawableUtils.canBuildLayers()) {
				for(int i = 0; i<this.layerViews.size(); ++i) {
					View view = (View) this.layerViews.get(i);
					if(view!=null && BitmapDrawableUtils.canBuildLayer(view)) {
						view.buildLayer();
					}
				}
			}

			this.launcher.mStateAnimator.start();
		}
	}
}
