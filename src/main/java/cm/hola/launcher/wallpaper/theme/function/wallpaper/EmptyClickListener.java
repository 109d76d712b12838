/*
 * Click handler whose onClick is empty, so clicks on the attached view are accepted but trigger no
 * action.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    EmptyClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
