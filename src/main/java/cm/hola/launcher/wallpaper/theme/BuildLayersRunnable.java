package cm.hola.launcher.wallpaper.theme;

import android.animation.AnimatorSet;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawableUtils;

import java.util.ArrayList;

/**
 * Same start sequence as LauncherAnimationStartRunnable, without the alpha step. Dispatches
 * transition start to fromView and workspace, builds layers, then starts the animator.
 */
class BuildLayersRunnable implements Runnable {
	final Launcher launcher;
	final AnimatorSet animationSet;
	final View fromView;
	final ArrayList layerViews;
	final boolean visible;
	final View workspace;

	BuildLayersRunnable(Launcher launcher, AnimatorSet animationSet, View fromView, boolean visible, View workspace, ArrayList layerViews) {
		this.launcher = launcher;
		this.animationSet = animationSet;
		this.fromView = fromView;
		this.visible = visible;
		this.workspace = workspace;
		this.layerViews = layerViews;
	}

	@Override
	public void run() {
		// Only start if the state animation was not replaced in the meantime
		if(this.launcher.mStateAnimator==this.animationSet) {
			this.launcher.dispatchTransitionStart(this.fromView, this.visible, false);
			this.launcher.dispatchTransitionStart(this.workspace, this.visible, false);

			// Layers are built before start() so the first frame is not delayed. Null entries are
			// skipped.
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
