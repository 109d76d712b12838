/*
 * Rescales every attached page of the guide pager on each scroll step to give a cover-flow look:
 * the page in the centred slot is full size and pages further away drop towards 90%. Each pass
 * works only from the children's current left edges and the pager width, with no state kept
 * between calls.
 */
package cm.hola.launcher.wallpaper.theme;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CoverFlowScrollListener extends RecyclerView.OnScrollListener {
        final GuideThemeActivity activity;

        CoverFlowScrollListener(GuideThemeActivity activity) {
            this.activity = activity;
        }

        // Shrinks each page by up to 10% the farther it is from the centred slot.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int childCount = recyclerView.getChildCount();
            if (childCount == 0) {
                return;
            }
            int childWidth = recyclerView.getChildAt(0).getWidth();
            // The left edge a centred page would have, assuming every page is as wide as child 0;
            // for example, a pager 1080 wide with pages 800 wide gives 140.
            int padding = (recyclerView.getWidth() - childWidth) / 2;
            float off = 0;
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                // Pages at or left of the slot shrink from 1.0 to 0.9 as they slide out, and off
                // is capped at 1; e.g. left -260, padding 140, width 800 gives off 0.5 and scale
                // 0.95.
                if (child.getLeft() <= padding) {
                    if (child.getLeft() >= padding - child.getWidth()) {
                        off = padding
                                - child.getLeft();
                        off = off * 1.0f / child.getWidth();
                    } else {
                        off = 1;
                    }
                    child.setScaleY(1 - 0.1f * off);
                    child.setScaleX(1 - 0.1f * off);
                } else {
                    // Pages to the right grow from 0.9 as their left edge moves in from width
                    // minus padding; e.g. at left 140 off is (1080-140-140)/800 = 1, so the scale
                    // is 1.0.
                    off = 0;
                    if (child.getLeft() <= recyclerView.getWidth() - padding) {
                        off = recyclerView.getWidth() - padding
                                - child.getLeft();
                        off = off * 1.0f / child.getWidth();
                    }
                    child.setScaleY(0.9f + 0.1f * off);
                    child.setScaleX(0.9f + 0.1f * off);
                }
            }
        }

        /**
         * Nothing is needed here, since the scaling depends only on positions.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    }
