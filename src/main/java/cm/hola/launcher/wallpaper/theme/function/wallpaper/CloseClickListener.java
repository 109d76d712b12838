/*
 * Click handler that finishes the WallpaperActivity it holds, closing that screen when the
 * attached view is clicked.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WallpaperActivity activity;

    CloseClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
