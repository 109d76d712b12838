/*
 * Shrinks the side pages of the theme detail pager to 90% after every layout and never touches the
 * centred page. With fewer than three children the side page depends on the current position: at
 * position 0 it is child 1, otherwise child 0. With three or more children, children 0 and 2 are
 * shrunk.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class CarouselLayoutListener implements View.OnLayoutChangeListener {
		final ThemeDetailActivity activity;

		CarouselLayoutListener(ThemeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom) {
			if (activity.themePager.getChildCount() < 3) {
				// With no child at index 1 (a single page), nothing is scaled.
				if (activity.themePager.getChildAt(1) != null) {
					if (activity.themePager.getCurrentPosition() == 0) {
						View child = activity.themePager.getChildAt(1);
						child.setScaleY(0.9F);
						child.setScaleX(0.9F);
					} else {
						View child = activity.themePager.getChildAt(0);
						child.setScaleY(0.9F);
						child.setScaleX(0.9F);
					}
				}
			} else {
				if (activity.themePager.getChildAt(0) != null) {
					View child = activity.themePager.getChildAt(0);
					child.setScaleY(0.9F);
					child.setScaleX(0.9F);
				}

				if (activity.themePager.getChildAt(2) != null) {
					View child = activity.themePager.getChildAt(2);
					child.setScaleY(0.9F);
					child.setScaleX(0.9F);
				}
			}
		}
	}
