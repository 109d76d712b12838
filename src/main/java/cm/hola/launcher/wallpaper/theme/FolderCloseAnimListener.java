/*
 * Animator listener for closing a folder: when the animation ends, it tells the cell layout that
 * the folder has closed. It then removes the launcher's temporary folder animation view from the
 * root layout and shows the folder icon again.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.CellLayout;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderIcon;

class FolderCloseAnimListener extends AnimatorListenerAdapter
{
    final CellLayout layout;
    final Launcher launcher;
    final FolderIcon folderIcon;

    FolderCloseAnimListener(Launcher launcher, CellLayout layout, FolderIcon folderIcon)
    {
        this.launcher = launcher;
        this.layout = layout;
        this.folderIcon = folderIcon;
    }

    public void onAnimationEnd(Animator animator)
    {
        // When the layout is null, none of these steps run, so the animation view stays attached
        // and the icon keeps its current visibility.
        if (layout != null)
        {
            layout.onFolderClosed();
            launcher.rootLayout.removeView(launcher.folderAnimView);
            folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
