package cm.hola.launcher.wallpaper.theme.function.notification;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * The local push message stored in the app's private file localPush.json: a JSON object with
 * id, title, iconPath, content, soundUri and time ("y-M-d h:m:s", when it is due; none means now).
 */
public class PushConfigStore {
	static final String FILE_NAME = "localPush.json";

	/**
	 * Returns null when the file is missing or unreadable.
	 */
	public static PushMessage loadPushMessage(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			PushMessage message = new PushMessage();
			message.id = json.optString("id", null);
			message.title = json.optString("title", null);
			message.iconPath = json.optString("iconPath", null);
			message.content = json.optString("content", null);
			message.soundUri = json.optString("soundUri", null);
			message.delayMinutes = new TimeStamp().minutesUntil(json.optString("time", null));
			return message;
		} catch (Exception e) {
			return null;
		}
	}

	public static void clearPushMessage(Context context) {
		context.deleteFile(FILE_NAME);
	}
}
