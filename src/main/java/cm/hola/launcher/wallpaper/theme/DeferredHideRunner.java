/*
 * Runnable that calls showWorkspace with false, 0 and a null third argument when run.
 */
package cm.hola.launcher.wallpaper.theme;

class DeferredHideRunner implements Runnable
{
    final Launcher launcher;

    DeferredHideRunner(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void run()
    {
        launcher.showWorkspace(false, 0, null);
    }
}
