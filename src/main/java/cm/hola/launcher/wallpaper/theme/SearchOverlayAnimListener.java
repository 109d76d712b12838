/*
 * Drops the overlay's hardware layer once the slide started by SearchOverlay.onHide ends, leaving
 * the animating flag as it is.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SearchOverlayAnimListener extends AnimatorListenerAdapter {
	final SearchOverlay overlay;

	SearchOverlayAnimListener(SearchOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		overlay.overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
