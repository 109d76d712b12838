package cm.hola.launcher.wallpaper.theme;

import android.animation.AnimatorSet;

import java.util.Collection;

/**
 * Adds the animators to the set and starts them together. Unlike the start runnables, it never
 * checks mStateAnimator.
 */
class PlayAnimatorSetRunnable implements Runnable {
	final Launcher launcher;
	final AnimatorSet animationSet;
	final Collection animators;

	PlayAnimatorSetRunnable(Launcher launcher, AnimatorSet animationSet, Collection animators) {
		this.launcher = launcher;
		this.animationSet = animationSet;
		this.animators = animators;
	}

	@Override
	public void run() {
		this.animationSet.playTogether(this.animators);
		this.animationSet.start();
	}
}
