/*
 * Shrinks the side pages of the guide activity's theme pager to 90% each time the pager lays out,
 * so the neighbours look smaller before any scroll has scaled them. It keeps no state and reads
 * the pager's children and current position from the owning activity on every call.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class CoverFlowLayoutListener implements View.OnLayoutChangeListener {
        final GuideThemeActivity activity;

        CoverFlowLayoutListener(GuideThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Fewer than three attached children means only one neighbour exists. Its child index
            // depends on the position: at page 0 the neighbour is child 1, otherwise child 0, and
            // the current page stays at child 1 or child 0.
            if (activity.themePager.getChildCount() < 3) {
                if (activity.themePager.getChildAt(1) != null) {
                    View nextView = null;
                    if (activity.themePager.getCurrentPosition() == 0) {
                        nextView = activity.themePager.getChildAt(1);
                        nextView.setScaleY(0.9f);
                        nextView.setScaleX(0.9f);
                    } else {
                        nextView = activity.themePager.getChildAt(0);
                        nextView.setScaleY(0.9f);
                        nextView.setScaleX(0.9f);
                    }
                }
            } else {
                // With three or more children, child 0 and child 2 are treated as the left and
                // right neighbours of the centred child 1; any children beyond index 2 keep their
                // scale.
                if (activity.themePager.getChildAt(0) != null) {
                    View previousView = activity.themePager.getChildAt(0);
                    previousView.setScaleY(0.90f);
                    previousView.setScaleX(0.90f);
                }
                if (activity.themePager.getChildAt(2) != null) {
                    View nextView = activity.themePager.getChildAt(2);
                    nextView.setScaleY(0.90f);
                    nextView.setScaleX(0.90f);
                }
            }

        }
    }
