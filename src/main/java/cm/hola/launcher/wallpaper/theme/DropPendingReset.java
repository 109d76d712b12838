/*
 * Runnable that finishes a drop at the stored x and y through the launcher, then clears the
 * layout's drop-pending flag, but only after completeDrop has returned.
 */
package cm.hola.launcher.wallpaper.theme;

import cm.hola.launcher.wallpaper.theme.view.CellLayout;

class DropPendingReset implements Runnable
{
    final CellLayout layout;
    final Launcher launcher;
    final int x;
    final int y;

    DropPendingReset(Launcher launcher, int x, int y, CellLayout layout)
    {
        this.launcher = launcher;
        this.x = x;
        this.y = y;
        this.layout = layout;
    }

    public void run()
    {
        launcher.completeDrop(x, y);
        layout.setDropPending(false);
    }
}
