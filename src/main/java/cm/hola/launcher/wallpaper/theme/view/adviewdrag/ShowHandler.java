/*
 * Runs rotateToy on the handler's thread whenever any message arrives, so a timer thread can
 * trigger the wiggle without touching views itself.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.os.Handler;
import android.os.Message;

class ShowHandler extends Handler
{
    final DragAdView owner;

    ShowHandler(DragAdView owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        owner.rotateToy();
    }
}
