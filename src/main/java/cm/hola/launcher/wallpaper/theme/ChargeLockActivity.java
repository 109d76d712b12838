/*
 * Shows a charge-lock prompt as a dialog over this activity. The dialog has an unlock button and a
 * close image, each handled by its own listener class, plus a dismiss listener. onDestroy
 * dismisses the dialog if it is still visible and logs USER_CLOSE_CHARGE_LOCK unless the
 * is_show_locksceen preference is true.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

public class ChargeLockActivity extends Activity {

    private Dialog lockDialog;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getApplicationContext().getSharedPreferences(ThemeModel.getPrefsName(), Context.MODE_PRIVATE);

        View unlockDialogView = LayoutInflater.from(this).inflate(R.layout.foto_charge_lock_layout, null);

        Button unlockButton = (Button) unlockDialogView.findViewById(R.id.foto_charge_lock_open);
        ImageView closeButton = (ImageView) unlockDialogView.findViewById(R.id.foto_charge_lock_cancel);

        unlockButton.setOnClickListener(new ChargeLockUnlockClickListener(this));
        closeButton.setOnClickListener(new ChargeLockCloseListener(this));

        lockDialog = new Dialog(this, R.style.customDialog);
        lockDialog.setContentView(unlockDialogView);
        // Tapping outside cancels the dialog, which also runs the dismiss listener.
        lockDialog.setCanceledOnTouchOutside(true);

        lockDialog.setOnDismissListener(new ChargeLockDismissListener(this));
        lockDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Exceptions from dismissing are swallowed, so teardown still reaches the logging step.
        try {
            if (lockDialog != null && lockDialog.isShowing()) {
                lockDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // Because the default is false, the event is also logged when the preference was never
        // written.
        if (!preferences.getBoolean("is_show_locksceen", false))
            DisplayUtils.logEvent("USER_CLOSE_CHARGE_LOCK");
    }

}
