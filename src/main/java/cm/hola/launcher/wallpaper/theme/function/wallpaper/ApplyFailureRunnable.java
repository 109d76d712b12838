/*
 * Posted to the UI thread when applying a wallpaper fails; it hides the shared fragment layout and
 * the activity's loading bar.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

class ApplyFailureRunnable implements Runnable {
    final SetWallpaperRunnable task;

    ApplyFailureRunnable(SetWallpaperRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallpaperImageShowActivity.fragmentLayout.setVisibility(View.INVISIBLE);
        task.activity.loadingBar.setVisibility(View.INVISIBLE);
    }
}
