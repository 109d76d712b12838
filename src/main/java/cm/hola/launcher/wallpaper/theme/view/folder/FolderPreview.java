package cm.hola.launcher.wallpaper.theme.view.folder;

import android.animation.ValueAnimator;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.view.CellLayout;

/**
 * The ring a CellLayout draws around a folder icon while an item hovers over it: it grows into
 * the accept state and shrinks back to the natural state.
 */
public class FolderPreview {
    static final int ACCEPT_DURATION = 100;
    public static int sPreviewPadding = -1;

    public final FolderIcon folderIcon;
    public CellLayout cellLayout;
    public int cellX;
    public int cellY;
    public float backgroundSize;
    public float previewSize;
    private ValueAnimator animator;

    public FolderPreview(Launcher launcher, FolderIcon icon) {
        folderIcon = icon;
        if (sPreviewPadding < 0) {
            sPreviewPadding = (int) (2 * launcher.getResources().getDisplayMetrics().density);
        }
    }

    public void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    public void setCellLayout(CellLayout layout) {
        cellLayout = layout;
    }

    private int baseSize() {
        View bg = folderIcon.previewBackground;
        return bg.getLayoutParams() != null && bg.getLayoutParams().height > 0
                ? bg.getLayoutParams().height : bg.getHeight();
    }

    /** Grows the ring to 1.3 times the icon and hides the icon's own background. */
    public void animateToAcceptState() {
        cancel();
        folderIcon.previewBackground.setVisibility(View.INVISIBLE);
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ScaleUpdateListener(this, baseSize()));
        animator.setDuration(ACCEPT_DURATION);
        animator.start();
    }

    /** Shrinks the ring back, then removes it and shows the icon's background again. */
    public void animateToNaturalState() {
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ScaleUpdateListener(this, baseSize()));
        animator.addListener(new ScaleEndListener(this));
        animator.setDuration(ACCEPT_DURATION);
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
