/*
 * Draw listener that acts on the first draw only: it schedules the launcher's first-draw runnable
 * 500 ms later and posts a task that removes this listener.
 */
package cm.hola.launcher.wallpaper.theme;

class OneShotDrawListener implements android.view.ViewTreeObserver.OnDrawListener
{
    private boolean drawn;
    final Launcher launcher;

    OneShotDrawListener(Launcher launcher)
    {
        this.launcher = launcher;
        drawn = false;
    }

    public void onDraw()
    {
        if (!drawn)
        {
            drawn = true;
            launcher.mWorkspace.postDelayed(launcher.firstDrawRunnable, 500L);
            // Removal is posted instead of done here, because ViewTreeObserver does not allow
            // removing an OnDrawListener while onDraw is being dispatched.
            launcher.mWorkspace.post(new RemoveDrawListenerTask(this, this));
        }
    }
}
