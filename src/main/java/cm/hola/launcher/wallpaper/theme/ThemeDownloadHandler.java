/*
 * Downloads a theme pack for the guide activity into the file given to the constructor. On success
 * it checks the file's MD5 against the theme's expected value. A match is unzipped into the same
 * folder and the archive deleted. A mismatch calls downloadTheme again when the network is up, or
 * shows a toast and goes to the launcher when it is not. A failure deletes the partial file and
 * also goes to the launcher, while onProgress mirrors the percentage on the activity's progress
 * bar and apply button.
 */
package cm.hola.launcher.wallpaper.theme;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

class ThemeDownloadHandler extends FileAsyncHttpResponseHandler {
    final GuideThemeActivity activity;
    final ThemeInfo theme;

    ThemeDownloadHandler(GuideThemeActivity activity, File f, ThemeInfo theme) {
        super(f);
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // The partial download is removed so no broken archive stays next to the theme packs.
        if (file != null && file.exists())
            file.delete();
        Toast.makeText(activity, R.string.network_connect_error,
                Toast.LENGTH_LONG).show();
        activity.goToLauncher();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // Completes the progress display even when the total size was not known.
        onProgress(1, 1);
        String narrowMd5 = ThemeFileUtils.getFileMd5(file.getAbsolutePath());
        // The hash comparison ignores case, so upper-case and lower-case hex both match.
        if (file == null || narrowMd5 == null
                || !narrowMd5.equalsIgnoreCase(theme.getMd5())) {
            Log.e(GuideThemeActivity.TAG, theme.getMode() + " " + "Md5 inconformity");
            // A mismatch with the network up starts another download of the same theme through the
            // activity.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                activity.downloadTheme(theme);
            } else {
                Toast.makeText(activity, R.string.network_connect_error,
                        Toast.LENGTH_LONG).show();
                activity.goToLauncher();
            }
        } else {
            // Unpacks into the archive's own parent directory, then deletes the archive.
            ThemeFileUtils.unzipFile(file, new File(file.getParent()));
            file.delete();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // A zero or unknown total is skipped, which also avoids dividing by zero.
        if (totalSize <= 0)
            return;
        // For example, 512 of 2048 bytes gives 25. The cast truncates, so 2047 of 2048 gives 99
        // and 100 appears only when every byte is written.
        int percent = (int) (bytesWritten * 1.0 / totalSize * 100.0);
        activity.downloadProgressBar.setProgress(percent);
        activity.applyButton.setText(percent + "%");
        // At 100% the overlay is removed, the button is re-enabled and relabelled, and the bar is
        // reset; the onProgress(1, 1) call in onSuccess makes sure this runs.
        if (percent == 100) {
            // file download finished
            activity.fragmentLayout.setVisibility(View.GONE);
            activity.applyButton.setEnabled(true);
            activity.applyButton.setClickable(true);
            activity.applyButton.setText(activity.getString(R.string.apply_theam));
            activity.downloadProgressBar.setProgress(0);
        }
    }
}
