/*
 * Timer task that sends an empty message (what 0) to the DragAdView handler, reached through its
 * listener, handing the work from the timer thread to the handler's thread.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import java.util.TimerTask;

class DelayedShowTask extends TimerTask
{
    final DelayedShowListener owner;

    DelayedShowTask(DelayedShowListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.handler.sendEmptyMessage(0);
    }
}
