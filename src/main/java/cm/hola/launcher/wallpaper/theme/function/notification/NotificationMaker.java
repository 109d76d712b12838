/*
 * Builds and posts a single notification. The two public methods differ only in where a tap leads:
 * showNotification opens the Launcher activity with a LocalPush extra, and showStoreNotification
 * opens the app's store listing. Both fill in missing input: a null iconPath uses the appicon
 * bitmap, a null title uses application_name, and a null sound adds the default sound. Each builds
 * through buildNotification, and any exception is swallowed silently.
 */
package cm.hola.launcher.wallpaper.theme.function.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.R;

public class NotificationMaker {
	String tag = "NotificationMaker";

	private Context context = null;

	public NotificationMaker(Context _context) {
		this.context = _context;
	}

	/**
	 * 直接显示通知
	 * 
	 * @param iconPath 图标本地文件路径
	 * @param title 标题
	 * @param content 内容
	 * @param soundUri 声音文件Uri
	 */
	public void showNotification(String iconPath, String title, String content,
			String soundUri) {
		try {
			Bitmap iconBitmap = null;
			if (iconPath == null) {
				// The cast requires the appicon resource to be a BitmapDrawable.
				BitmapDrawable bitampDrawable = (BitmapDrawable) context
						.getResources().getDrawable(R.drawable.appicon);
				iconBitmap = bitampDrawable.getBitmap();
			} else {
				// loadBitmap gives null when the file cannot be decoded, so the large icon may be
				// null.
				iconBitmap = NotificationMaker.loadBitmap(iconPath);
			}

			long when = System.currentTimeMillis();
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent notificationIntent = new Intent(context, Launcher.class);
			notificationIntent.putExtra("LocalPush", true);
			// CLEAR_TOP with SINGLE_TOP reuses a running Launcher instance and hands it this
			// intent instead of stacking a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
			// extras.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			String contentTitle = title;
			if (title == null) {
				contentTitle = context.getString(R.string.application_name);
			}
			Uri soundUrl = null;
			if (soundUri != null) {
				soundUrl = Uri.parse(soundUri);
			}
			Notification notification = buildNotification(context,
					contentIntent, contentTitle, content, R.drawable.appicon,
					iconBitmap, soundUrl);
			notification.flags = notification.flags
					| Notification.FLAG_AUTO_CANCEL;
			// The system default sound is added only when no custom sound Uri was given.
			if (soundUrl == null) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			// Both public methods post under id 0, so each new notification replaces the last one
			// from either method.
			mNotificationManager.cancel(0);
			mNotificationManager.notify(0, notification);
		} catch (Exception ignored) {
		}
	}

	public void showStoreNotification(String iconPath, String title,
			String content, String soundUri) {
		try {
			Bitmap iconBitmap = null;
			if (iconPath == null) {
				BitmapDrawable bitampDrawable = (BitmapDrawable) context
						.getResources().getDrawable(R.drawable.appicon);
				iconBitmap = bitampDrawable.getBitmap();
			} else {
				iconBitmap = NotificationMaker.loadBitmap(iconPath);
			}

			long when = System.currentTimeMillis();
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// In this variant a tap opens a VIEW intent on the app's store listing instead of the
			// Launcher.
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/details?id=cm.hola.launcher.wallpaper.theme");
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW, uri);
			notificationIntent.putExtra("LocalPush", true);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			String contentTitle = title;
			if (title == null) {
				contentTitle = context.getString(R.string.application_name);
			}
			Uri soundUrl = null;
			if (soundUri != null) {
				soundUrl = Uri.parse(soundUri);
			}
			Notification notification = buildNotification(context,
					contentIntent, contentTitle, content, R.drawable.appicon,
					iconBitmap, soundUrl);
			notification.flags = notification.flags
					| Notification.FLAG_AUTO_CANCEL;
			if (soundUrl == null) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			mNotificationManager.cancel(0);
			mNotificationManager.notify(0, notification);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns null when decodeFile cannot read or decode the path, or when it throws.
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path);
		} catch (Exception ignored) {
		}

		return bitmap;
	}

	/**
	 * The small icon comes from a resource id and the large icon from the bitmap. setSound runs
	 * only for a non-null Uri, so callers add the default sound flag themselves.
	 */
	@TargetApi(16)
	@SuppressLint("NewApi")
	protected static Notification buildNotification(Context context,
			PendingIntent intent, String contentTitle, String contentText,
			int smallIcon, Bitmap bitmap, Uri sound) {

		Notification.Builder builder = new Notification.Builder(context);
		builder = builder.setContentTitle(contentTitle);
		builder = builder.setContentText(contentText);
		builder = builder.setContentIntent(intent);
		builder = builder.setSmallIcon(smallIcon);
		builder = builder.setLargeIcon(bitmap);
		if (sound != null) {
			builder = builder.setSound(sound);
		}
		return builder.build();
	}
}
