/*
 * Runnable that calls showWorkspace with true, 300 and a null third argument when run.
 */
package cm.hola.launcher.wallpaper.theme;

class ShowLauncherDelayed implements Runnable
{
    final Launcher launcher;

    ShowLauncherDelayed(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void run()
    {
        launcher.showWorkspace(true, 300, null);
    }
}
