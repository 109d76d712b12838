/*
 * Shows an alert dialog whose positive button opens this app's store page in a browser, with the
 * page address built from the package name; the negative button just dismisses it.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

/**
 * The settings screen's "rate us" prompt: Rate now opens this app's store page, Later closes it.
 */
public class RateDialog implements DialogInterface.OnClickListener {
    private final Activity activity;

    private RateDialog(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mark_us_as_text)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new RateDialog(activity))
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeFileUtils.openUrlInBrowser(activity,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }
}
