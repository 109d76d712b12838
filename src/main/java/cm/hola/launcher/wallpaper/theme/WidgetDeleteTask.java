/*
 * Background task that releases an app widget id through the launcher's appWidgetHost on the
 * AsyncTask worker thread, off the main thread; doInBackground only forwards to deleteWidget.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.AsyncTask;

class WidgetDeleteTask extends AsyncTask<Void, Void, Void>
{
    final int widgetId;
    final Launcher launcher;

    WidgetDeleteTask(Launcher launcher, int widgetId)
    {
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    protected Void doInBackground(Void params[])
    {
        return deleteWidget(params);
    }

    public Void deleteWidget(Void params[])
    {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
        return null;
    }
}
