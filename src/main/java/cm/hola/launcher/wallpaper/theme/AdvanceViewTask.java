/*
 * Runnable that calls advance() on one widget child view; WidgetAdvanceHandler posts one per
 * widget so that the widgets advance one after another.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.Advanceable;

class AdvanceViewTask implements Runnable
{
    final WidgetAdvanceHandler handler;
    final View view;

    AdvanceViewTask(WidgetAdvanceHandler handler, View view)
    {
        this.handler = handler;
        this.view = view;
    }

    public void run()
    {
        ((Advanceable)view).advance();
    }
}
