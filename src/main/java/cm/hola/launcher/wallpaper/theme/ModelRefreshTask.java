/*
 * Runnable that refreshes the launcher's workspace when run, and does nothing if the workspace is
 * still null.
 */
package cm.hola.launcher.wallpaper.theme;

class ModelRefreshTask implements Runnable
{
    final Launcher launcher;

    ModelRefreshTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void run()
    {
        if (launcher.mWorkspace != null)
        {
            launcher.mWorkspace.refresh();
        }
    }
}
