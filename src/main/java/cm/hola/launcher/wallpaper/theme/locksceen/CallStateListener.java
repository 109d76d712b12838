/*
 * Tracks whether a call is ringing or active by setting the receiver's inCall flag on each
 * telephony call-state change; ReceiverHandlerCallback reads that flag and skips starting the lock
 * screen while it is true.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener{

    final LockScreenReceiver receiver;

    CallStateListener(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook both set inCall; only idle clears it, and any other state leaves it
        // unchanged.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.e("phone_state_listen1", Thread.currentThread().getName());
                receiver.inCall = false;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.e("phone_state_listen1", "CALL_STATE_RINGING");
                receiver.inCall = true;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.e("phone_state_listen1", "CALL_STATE_OFFHOOK");
                receiver.inCall = true;
                break;
        }

    }
}
