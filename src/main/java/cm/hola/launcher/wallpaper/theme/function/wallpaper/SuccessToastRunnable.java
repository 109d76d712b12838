/*
 * Runs on the UI thread after a wallpaper is applied: it hides the loading bar and the shared
 * fragment layout, then shows a long success toast.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;

class SuccessToastRunnable implements Runnable {
    final SetWallpaperRunnable task;

    SuccessToastRunnable(SetWallpaperRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingBar.setVisibility(View.INVISIBLE);
        WallpaperImageShowActivity.fragmentLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(task.activity,
                R.string.sucessful_apply_wallpaper,
                Toast.LENGTH_LONG).show();
    }
}
