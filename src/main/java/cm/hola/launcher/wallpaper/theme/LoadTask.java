/*
 * Background task that passes its load result to Launcher.applyLoadResult on the AsyncTask worker
 * thread and returns null; doInBackground only forwards to runLoad.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.AsyncTask;

class LoadTask extends AsyncTask<Void, Void, Void>
{
    final LoadResult result;
    final Launcher launcher;

    LoadTask(Launcher launcher, LoadResult result)
    {
        this.launcher = launcher;
        this.result = result;
    }

    protected Void doInBackground(Void params[])
    {
        return runLoad(params);
    }

    public Void runLoad(Void params[])
    {
        Launcher.applyLoadResult(launcher, result);
        return null;
    }
}
