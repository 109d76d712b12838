package cm.hola.launcher.wallpaper.theme.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the hover slot animation of a folder icon, then runs post (may be null).
 */
class SlotAnimatorEndListener extends AnimatorListenerAdapter {
    final FolderIcon icon;
    final Runnable post;

    SlotAnimatorEndListener(FolderIcon icon, Runnable post) {
        this.icon = icon;
        this.post = post;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.isDragHover = false;
        icon.invalidate();
        if (post != null) {
            post.run();
        }
    }
}
