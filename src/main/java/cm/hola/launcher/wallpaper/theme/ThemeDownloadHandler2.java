package cm.hola.launcher.wallpaper.theme;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import java.io.File;

/**
 * Downloads a theme pack for the detail screen into the given file. A failed request deletes the
 * partial file and finishes the activity. On success the file's MD5 is compared, ignoring case,
 * with the theme's. A match unzips the pack beside the file, deletes the archive and forces
 * progress to 100% so the button turns to apply. A mismatch restarts the download when the network
 * is up, and otherwise shows a network error and finishes.
 */
class ThemeDownloadHandler2 extends FileAsyncHttpResponseHandler {
		final ThemeDetailActivity activity;
		final ThemeInfo theme;

		ThemeDownloadHandler2(ThemeDetailActivity activity, File file, ThemeInfo theme) {
			super(file);
			this.activity = activity;
			this.theme = theme;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
			if(file != null && file.exists()) {
				file.delete();
			}

			activity.finish();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, File file) {
			String md5 = ThemeFileUtils.getFileMd5(file.getAbsolutePath());
			if ((file != null) && (md5 != null) && (md5.equalsIgnoreCase(this.theme.getMd5()))) {
				// The pack is extracted into the archive's own directory, and the archive is
				// deleted only after that.
				ThemeFileUtils.unzipFile(file, new File(file.getParent()));
				file.delete();
				// onProgress(1, 1) gives exactly 100, which runs the completion branch below.
				onProgress(1L, 1L);
				return;
			}
			if (NetworkUtils.isNetworkAvailable(this.activity)) {
				activity.downloadTheme(this.theme);
				return;
			}
			Toast.makeText(this.activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
			this.activity.finish();
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize)
    {
      // A zero or negative total skips the update and avoids a division by zero.
      if (totalSize <= 0)
        return;
      // Example: 2,500,000 of 10,000,000 bytes gives 25, shown as "25%". The int cast truncates,
      // so 100 appears only when bytesWritten reaches totalSize.
      int progress = (int)(1.0D * bytesWritten / totalSize * 100.0D);
      this.activity.downloadProgress.setProgress(progress);
      this.activity.applyButton.setText(progress + "%");
      if (progress == 100)
      {
        this.activity.fragmentLayout.setVisibility(View.GONE);
        this.activity.applyButton.setEnabled(true);
        this.activity.applyButton.setText(this.activity.getString(R.string.apply_theam));
        this.activity.downloadProgress.setVisibility(View.INVISIBLE);
        this.activity.applyButton.setBackground(this.activity.getResources().getDrawable(R.drawable.selector_apply_theme_click));
      }
    }
	}
