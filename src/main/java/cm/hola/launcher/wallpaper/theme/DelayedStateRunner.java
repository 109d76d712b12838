/*
 * Runnable that calls showWorkspace with 300 and null, passing false when the int field is 0 and
 * true for any other value.
 */
package cm.hola.launcher.wallpaper.theme;

class DelayedStateRunner implements Runnable
{
    final Launcher launcher;
    final int visible;

    DelayedStateRunner(Launcher launcher, int visible)
    {
        this.launcher = launcher;
        this.visible = visible;
    }

    public void run()
    {
        launcher.showWorkspace(visible != 0, 300, null);
    }
}
