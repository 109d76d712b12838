/*
 * Scales the detail pager's visible children during a scroll so the page at the centre is largest.
 * The centre slot begins at scrollOffset, and a child's scale falls linearly from 1.0 to 0.9 as
 * its left edge moves up to one child width away from that slot on either side.
 */
package cm.hola.launcher.wallpaper.theme;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ThemeDetailScrollListener extends RecyclerView.OnScrollListener {
	final ThemeDetailActivity activity;

	ThemeDetailScrollListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
	}

	// Shrinks children to 90% as they move away from the centred slot.
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int childCount = recyclerView.getChildCount();
		if (childCount == 0) {
			return;
		}
		// The offset uses only the first child's width, so it fits only when all pages share that
		// width.
		int childItemWidth = recyclerView.getChildAt(0).getWidth();
		// Example: pager 1080 wide and child 720 give an offset of 180.
		int scrollOffset = (recyclerView.getWidth() - childItemWidth) / 2;

		for (int childIndex = 0; childIndex < childCount; ++childIndex) {
			View child = recyclerView.getChildAt(childIndex);
			float rightFraction = 0;
			if (child.getLeft() <= scrollOffset) {
				float leftFraction;
				if (child.getLeft() >= scrollOffset - child.getWidth()) {
					// With offset 180 and width 720, left 0 gives 0.25 and scale 0.975; a left
					// edge at -540 or beyond gives the full 0.9.
					leftFraction = 1.0F * (scrollOffset - child.getLeft()) / child.getWidth();
				} else {
					leftFraction = 1;
				}

				child.setScaleY(1.0F + leftFraction * -0.1F);
				child.setScaleX(1.0F + leftFraction * -0.1F);
			} else {
				if (child.getLeft() <= recyclerView.getWidth() - scrollOffset) {
					// Example: left 540 gives (1080 - 180 - 540) / 720 = 0.5 and scale 0.95; a
					// left edge past 900 keeps 0 and scale 0.9.
					rightFraction = 1.0F * (recyclerView.getWidth() - scrollOffset - child.getLeft()) / child.getWidth();
				}

				child.setScaleY(0.9F + rightFraction * 0.1F );
				child.setScaleX(0.9F + rightFraction * 0.1F );
			}
		}
	}
}
