/*
 * Fills a fresh LoadResult in the background through Launcher.fillLoadResult. Back on the main
 * thread, it stores the result in the static Launcher.sLoadResult. Because this happens before
 * onLoadResultReady is called, the new result is already in place during that call.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.AsyncTask;

class LoadDataTask extends AsyncTask {
	final Launcher launcher;

	LoadDataTask(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.loadData((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.applyData(((LoadResult) result));
	}

	protected LoadResult loadData(Void... params) {
		LoadResult result = new LoadResult();
		Launcher.fillLoadResult(this.launcher, result);
		return result;
	}

	protected void applyData(LoadResult result) {
		Launcher.sLoadResult = result;
		this.launcher.onLoadResultReady();
	}
}
