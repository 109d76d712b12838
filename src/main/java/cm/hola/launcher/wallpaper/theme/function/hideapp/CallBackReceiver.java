/*
 * Receives broadcasts for PrivateAppActivity and dispatches on the integer extra call_back_type;
 * only type 1003 is acted on, handing AdState.selectedApps to onAppsSelected.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.common.AdState;

class CallBackReceiver extends BroadcastReceiver {
    final PrivateAppActivity activity;

    CallBackReceiver(PrivateAppActivity outer) {
        activity = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which falls to the default branch and does nothing.
        int type = intent.getExtras().getInt("call_back_type", 0);
        switch (type) {
            // 应用选择完成后的回调
            case 1003:
                activity.onAppsSelected(AdState.selectedApps);
                break;

            default:
                break;
        }

    }
}
