/*
 * Dialog cancel listener whose onCancel is empty, so cancelling the dialog it is attached to runs
 * no extra code.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final WallpaperImageShowActivity activity;

    CancelListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
