/*
 * Runnable that removes a draw listener from the workspace's view tree observer; it first checks
 * that the workspace and its observer exist, and does nothing if either is null when it runs.
 */
package cm.hola.launcher.wallpaper.theme;

class RemoveDrawListenerTask implements Runnable
{
    final android.view.ViewTreeObserver.OnDrawListener listener;
    final OneShotDrawListener parent;

    RemoveDrawListenerTask(OneShotDrawListener parent, android.view.ViewTreeObserver.OnDrawListener listener)
    {
        this.parent = parent;
        this.listener = listener;
    }

    public void run()
    {
        if (parent.launcher.mWorkspace != null && parent.launcher.mWorkspace.getViewTreeObserver() != null)
            parent.launcher.mWorkspace.getViewTreeObserver().removeOnDrawListener(listener);
    }
}
