/*
 * Moves a search panel with the launcher's tab scroll as a TabStateListener. onShow makes the
 * panel visible at its off-screen left position when the touch blocker reports the workspace.
 * onSelect shifts it with each scroll progress while shown, onHide animates it to rest and marks
 * it animating, and onReset hides it and clears the state. dismiss, reached from the back press
 * handler, unblocks workspace touch and ends the animating state.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.utils.AnimatorUtils;
import cm.hola.launcher.wallpaper.theme.view.InsettableFrameLayout;

class SearchOverlay implements TabStateListener {
	final OverlayLauncherCallbacks callbacks;
	WorkspaceTouchBlocker touchBlocker;
	/**
	 * Last progress passed to onSelect, 0 to 100; onHide compares it with 25 and onReset sets it
	 * to 0.
	 */
	int scrollProgress;
	boolean shown;
	/**
	 * Set by onHide and cleared only by dismiss; SearchOverlayAnimListener does not touch it.
	 */
	boolean animating;
	ViewGroup container;
	View searchBox;
	View overlayView;

	SearchOverlay(OverlayLauncherCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	// Slides the overlay in from the left in proportion to the progress (0-100).
	private void updateTranslation(int progress) {
		int width = overlayView.getMeasuredWidth();
		// With width 1080 and progress 25, the result is -1080 + 270 = -810, so a quarter of the
		// panel is on screen. Progress 0 puts it fully off to the left and 100 puts it at 0.
		overlayView.setTranslationX(-width + (int) (progress / 100F * width));
	}

	@Override
	public void onHide() {
		// The panel animates to rest at 0 only when past a quarter of the scroll and the touch
		// blocker blocks workspace touch; below that nothing changes.
		if (scrollProgress > 25 && touchBlocker.blockTouchOnWorkspace()) {
			ObjectAnimator animator = AnimatorUtils.ofFloat(overlayView, "translationX", new float[] { 0.0F });
			animator.addListener(new SearchOverlayAnimListener(this));
			animator.start();
			animating = true;
			shown = false;
		}
	}

	@Override
	public void onReset() {
		// The hardware layer set in onShow is released only if the panel was shown.
		if (shown) {
			overlayView.setVisibility(View.INVISIBLE);
			overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		shown = false;
		scrollProgress = 0;
	}

	@Override
	public void onSelect(int progress, boolean flag) {
		scrollProgress = progress;
		// Progress is stored even when not shown, so onHide can still judge how far the scroll
		// went.
		if (shown) {
			updateTranslation(progress);
		}
	}

	@Override
	public void onShow() {
		if (touchBlocker.isOnWorkspace()) {
			shown = true;
			updateTranslation(0);
			overlayView.setVisibility(View.VISIBLE);
			overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	public void dismiss() {
		touchBlocker.unblockTouch();
		overlayView.setVisibility(View.INVISIBLE);
		animating = false;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void inflateOverlay(InsettableFrameLayout parent) {
		// inflate with a parent attaches the layout to that parent and returns the parent, so
		// container is the InsettableFrameLayout itself and the lookups below search all of it.
		container = (ViewGroup) callbacks.launcher.getLayoutInflater().inflate(R.layout.launcher_overlay_example, parent);
		overlayView = container.findViewById(R.id.search_overlay);
		searchBox = container.findViewById(R.id.search_box);
		searchBox.setOnClickListener(new SearchLaunchClick(callbacks.launcher));
	}

	public void setTouchBlocker(WorkspaceTouchBlocker touchBlocker) {
		this.touchBlocker = touchBlocker;
	}
}
