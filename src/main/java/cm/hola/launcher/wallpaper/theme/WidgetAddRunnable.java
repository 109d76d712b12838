/*
 * Runnable that completes a pending widget add. It places the host view on the given screen at the
 * cell stored in the launcher's pendingAddInfo, then calls showWorkspace with 300 and null,
 * passing true for any nonzero animate value.
 */
package cm.hola.launcher.wallpaper.theme;

import android.appwidget.AppWidgetHostView;

class WidgetAddRunnable
implements Runnable {
    final AppWidgetHostView hostView;
    final Launcher launcher;
    final int animate;
    final int screen;

    WidgetAddRunnable(Launcher launcher, int screen, AppWidgetHostView appWidgetHostView, int animate) {
        this.launcher = launcher;
        this.screen = screen;
        this.hostView = appWidgetHostView;
        this.animate = animate;
    }

    @Override
    public void run() {
        // pendingAddInfo is read when the task runs, not when it is built, so it must still hold
        // the target cell at that point.
        this.launcher.completeAddAppWidget(this.screen, this.launcher.pendingAddInfo.cellX, this.launcher.pendingAddInfo.cellY, this.hostView, null);
        Launcher launcher = this.launcher;
        boolean animated = this.animate != 0;
        launcher.showWorkspace(animated, 300, null);
    }
}
