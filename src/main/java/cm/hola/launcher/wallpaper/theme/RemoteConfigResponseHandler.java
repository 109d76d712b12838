/*
 * Handles the JSON reply of the remote version check. When the reply shows a new version, the
 * update notification appears once per remote version code: that code is stored in
 * launcher_current_version and later replies with the same code are skipped. Failures are ignored,
 * so the next scheduled run simply asks again.
 */
package cm.hola.launcher.wallpaper.theme;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class RemoteConfigResponseHandler extends JsonHttpResponseHandler {
		final RemoteConfigTask owner;

		RemoteConfigResponseHandler(RemoteConfigTask owner) {
			this.owner = owner;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (this.owner.owner.launcher.hasNewVersion(response)) {
				String str = this.owner.owner.launcher.getUpdateMessage();
				// Example: stored "12" with remote 12 shows nothing; remote 13 notifies and stores
				// "13".
				if (!this.owner.owner.launcher.prefs.getString("launcher_current_version", "").equals("" + this.owner.owner.launcher.remoteVersionCode)) {
					this.owner.owner.launcher.showUpdateNotification(null, null, str, null);
					this.owner.owner.launcher.prefs.edit().putString("launcher_current_version", "" + this.owner.owner.launcher.remoteVersionCode).apply();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable e){
		}
	}
