/*
 * Listens for the end or cancel of a child's reorder animation in a CellLayout. A run that
 * finishes normally locks the child's layout params back to the grid and requests a layout. Every
 * run, cancelled or not, removes its entry from the layout's reorderAnimators map.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CellAnimatorListener extends AnimatorListenerAdapter {
    boolean cancelled = false;
    final CellLayout layout;
    final CellLayout.LayoutParams params;
    final View view;

    CellAnimatorListener(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, View view) {
        layout = cellLayout;
        params = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            params.isLockedToGrid = true;
            view.requestLayout();
        }
        if (layout.reorderAnimators.containsKey(params)) {
            layout.reorderAnimators.remove(params);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationCancel before onAnimationEnd, so this flag is already set when
        // the end callback checks it.
        cancelled = true;
    }
}
