/*
 * Handler through which the launcher drives its widgets and list updates. Message 1 advances the
 * auto-advance view of each widget in widgetsToAdvance whose view implements Advanceable, spacing
 * them out in time, then asks for the next round. Message 3 refreshes the apps list.
 */
package cm.hola.launcher.wallpaper.theme;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import java.util.Iterator;

class WidgetAdvanceHandler extends Handler
{
    final Launcher launcher;

    WidgetAdvanceHandler(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            Iterator iterator = launcher.widgetsToAdvance.keySet().iterator();
            int i = 0;
            while (iterator.hasNext())
            {
                View view = (View)iterator.next();
                View advanceView = view.findViewById(((AppWidgetProviderInfo)launcher.widgetsToAdvance.get(view)).autoAdvanceViewId);
                // Each widget is offset by 250 ms per position, so the third widget (i = 2)
                // advances 500 ms after the message; i counts every widget, so a non-advanceable
                // one still takes a slot.
                int j = i * 250;
                if (advanceView instanceof Advanceable)
                    postDelayed(new AdvanceViewTask(this, advanceView), j);
                i++;
            }
            // Asking the launcher for the next advance message, with 20000 as the argument, keeps
            // the cycle going after each round.
            launcher.sendAdvanceMessage(20000L);
        } else
        if (message.what == 2)
        {
            if (message.getData() != null)
            {
            }
        } else
        if (message.what == 3)
            launcher.updateAppsList();
    }
}
