/*
 * Submit action of the forgotten-password popup. It posts an email, the saved app password and a
 * language code to a server, and a JSON handler reports the result. When an email is already
 * saved, that address is sent as is; otherwise the two typed fields must both be filled and equal.
 * The saved-email path uses PasswordEmailJsonHandler, and the typed-email path uses
 * PasswordEmailStoredHandler, which also receives the typed address. With no network, a toast
 * shows and the popup closes without a request.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.HttpClientProvider;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import com.loopj.android.http.RequestParams;

class EmailSubmitClickListener implements View.OnClickListener {

    final ForgetPasswordClickListener parent;
    /**
     * Holds the saved address, or an empty string when none is saved. The two EditText fields are
     * read only in that empty case.
     */
    final String email;
    final PopupWindow popup;
    final EditText emailField;
    final EditText confirmField;

    EmailSubmitClickListener(ForgetPasswordClickListener parent, String email, PopupWindow popup, EditText emailField, EditText confirmField) {
        this.parent = parent;
        this.email = email;
        this.popup = popup;
        this.emailField = emailField;
        this.confirmField = confirmField;    }

    @Override
    public void onClick(View v) {
        // A non-empty saved email means ForgetPasswordClickListener hid the input fields, so the
        // saved email is used directly.
        if (email.length() > 0) {
            boolean isZh = DisplayUtils.isChineseLocale(parent.fragment.getActivity());
            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("pwd", parent.fragment.prefs.getString("private_app_password", ""));
            params.put("lang", isZh ? "zh" : "en");
            if (NetworkUtils.isNetworkAvailable(parent.fragment.getActivity())) {
                String url = "https://launcher.example/pwd.php";
                if (!isZh) {
                    url = url.replace("com", "net");
                }
                HttpClientProvider.getClient().post(url, params, new PasswordEmailJsonHandler(this));
            } else {
                Toast.makeText(parent.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
                popup.dismiss();
            }
        } else {
            String email1 = emailField.getText().toString().trim();
            String email2 =confirmField.getText().toString().trim();
            // Both fields are trimmed first, so blank or whitespace-only input is rejected with a
            // toast and the popup stays open.
            if (email1.length() == 0 || email2.length() == 0) {
                Toast.makeText(parent.fragment.getActivity(), R.string.foto_input_email_notnull, Toast.LENGTH_LONG).show();
                return;
            }

            // A mismatch only shows a toast; the popup stays open so the user can correct the
            // entries.
            if (!email1.equals(email2)) {
                Toast.makeText(parent.fragment.getActivity(), R.string.foto_input_email_not_same, Toast.LENGTH_LONG).show();
            } else {
                boolean isZh = DisplayUtils.isChineseLocale(parent.fragment.getActivity());
                RequestParams params1 = new RequestParams();
                params1.put("email", email1);
                params1.put("pwd", parent.fragment.prefs.getString("private_app_password", ""));
                params1.put("lang", isZh ? "zh" : "en");
                if (NetworkUtils.isNetworkAvailable(parent.fragment.getActivity())) {
                    String url1 = "https://launcher.example/pwd.php";
                    if (!isZh) {
                        url1 = url1.replace("com", "net");
                    }
                    // The typed address is handed to the handler because this listener's own email
                    // is empty on this path. On success the handler saves it as the user's email.
                    HttpClientProvider.getClient().post(url1, params1, new PasswordEmailStoredHandler(this, email1));
                } else {
                    Toast.makeText(parent.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
                    popup.dismiss();
                }
            }
        }
    }
}
