/*
 * Reports the server's reply to a recovery request made with a newly typed email. On success it
 * stores that email, so later popups show it in place of the input fields.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordEmailStoredHandler extends JsonHttpResponseHandler {
    final EmailSubmitClickListener parent;

    /**
     * Holds the trimmed, typed address. The submit listener's own email is empty on this path, so
     * the address has to be carried here.
     */
    final String email;

    PasswordEmailStoredHandler(EmailSubmitClickListener parent, String email) {
        this.parent = parent;
        this.email = email;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Only status 1 counts as success. A missing or non-integer status throws
            // JSONException, which is printed and leaves the popup open.
            int status = response.getInt("status");
            if (status == 1) {
                Toast.makeText(parent.parent.fragment.getActivity(), R.string.foto_sucess_find_password, Toast.LENGTH_LONG).show();
                parent.popup.dismiss();
                parent.parent.fragment.prefs.edit().putString("user_email", email).apply();
            } else {
                Toast.makeText(parent.parent.fragment.getActivity(), R.string.foto_error_find_password, Toast.LENGTH_LONG).show();
                parent.popup.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Failures delivered with a text body show the network toast and close the popup, whatever
        // their cause.
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(parent.parent.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        parent.popup.dismiss();
    }
}
