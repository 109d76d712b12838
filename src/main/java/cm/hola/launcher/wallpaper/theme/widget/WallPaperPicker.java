/*
 * Activity with no layout that opens the system image picker right away, scales the chosen image
 * to fit the screen and sets it as wallpaper on a background thread. onCreate records where it was
 * launched from and starts the picker; onActivityResult does the loading, unless the launcher
 * asked for the wallpaper origin also sends a broadcast, and always finishes. Flurry sessions are
 * opened in onStart and closed in onStop.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

public class WallPaperPicker extends Activity {
	/**
	 * Request code passed to the picker.
	 */
	private int pickRequestCode = 10;
	/**
	 * Empty unless the launch extras mark this as coming from the wallpaper screen;
	 * onActivityResult compares against it, so it must never be null.
	 */
	private String origin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			String str = b.getString("whatsActivity");
			// Putting the constant first avoids a null check when the extra is missing.
			if ("COME_FROM_WALLPAPER".equals(str)) {
				origin = str;
			}
		}

		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// If no app handles the pick intent, or starting it fails in any other way, the
			// activity just finishes.
			startActivityForResult(intent, pickRequestCode);
		} catch (ActivityNotFoundException e) {
			this.finish();
		} catch (Exception e) {
			this.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is handled; requestCode and resultCode are not compared. A
		// cancel with no data only finishes.
		if (data != null) {
			if (origin.equals("COME_FROM_WALLPAPER")) {
				loadPickedBitmap(data);
			} else {
				loadPickedBitmap(data);
				// loadPickedBitmap only starts the wallpaper thread, so this broadcast goes out
				// without waiting for the wallpaper to be set.
				Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
				intent.putExtra("call_back_type", 1006);
				this.sendBroadcast(intent);
			}
		}
		// Runs on every path, so the activity never stays on screen after the picker returns.
		finish();
	}

	// 获得从文件中选择后的图片
	private void loadPickedBitmap(Intent data) {
		if (data != null) {
			// The screen size is the target box for the scale below.
			float sWallpaperWidth = DisplayUtils.getScreenWidth(this);
			float sWallpaperHeight = DisplayUtils.getScreenHeight(this);

			Uri thumbUri = data.getData();
			if (thumbUri != null) {
				ContentResolver cr = this.getContentResolver();
				Bitmap thumb = null;
				try {
					thumb = MediaStore.Images.Media.getBitmap(cr, thumbUri);
					// 对获得的图片进行缩放
					if (thumb != null) {
						int outWidth = thumb.getWidth();
						int outHeight = thumb.getHeight();

						// Both axes use the smaller of the two scales so the image never exceeds
						// the screen, keeps its aspect ratio, and is never enlarged. For example, a
						// 3000x1000 image on a 1080x1920 screen scales by 0.36 on both axes.
						float widthScale = 1f;
						float heightScale = 1f;
						if (sWallpaperWidth > outWidth) {
							widthScale = 1f;
						} else {
							widthScale = sWallpaperWidth / (float) outWidth;
						}
						if (sWallpaperHeight > outHeight) {
							heightScale = 1f;
						} else {
							heightScale = sWallpaperHeight / (float) outHeight;
						}

						Matrix m = new Matrix();
						float scale = Math.min(widthScale, heightScale);
						m.postScale(scale, scale);
						// Makes a scaled, filtered copy of the picked image and keeps only that
						// copy.
						thumb = Bitmap.createBitmap(thumb, 0, 0, outWidth, outHeight, m, true);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} catch (OutOfMemoryError e) {
					System.gc();
					e.printStackTrace();
					return;
				}

				// 把获得的图片设置为壁纸
				Thread wallpaperThread = new Thread(new WallpaperSetTask(this, thumb));
				wallpaperThread.start();
			}
		}
	}
}
