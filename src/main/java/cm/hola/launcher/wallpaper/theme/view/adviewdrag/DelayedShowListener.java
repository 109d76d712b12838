/*
 * When the animation it listens to ends, it waits 200 ms on a one-shot Timer thread and then runs
 * a DelayedShowTask. That task posts a message to the owner's handler, so the follow-up work runs
 * on the handler's thread rather than on the timer thread.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.Animator;

import java.util.Timer;
import java.util.TimerTask;

class DelayedShowListener implements Animator.AnimatorListener
{
    final DragAdView owner;

    DelayedShowListener(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // A new Timer is made for each end event. Cancelling it in the finally block stops its
        // background thread even if the task throws.
        final Timer bounceTimer = new Timer();
        final TimerTask bounceTask = new DelayedShowTask(this);
        bounceTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    bounceTask.run();
                }
                finally
                {
                    bounceTimer.cancel();
                }
            }
        }, 200);

    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
