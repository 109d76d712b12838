package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Receives screen on/off and power-disconnect broadcasts. It decides whether to open the lock
 * screen activity while charging.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    private boolean lockScreenEnabled;//是否锁屏判断
    private boolean isLockScreenShown;
    Context context;
    final private Handler.Callback receiverHandlerCallback = new ReceiverHandlerCallback(this);
    private Handler delayHandler = new Handler(receiverHandlerCallback);
    boolean inCall;

    //接受锁屏开关的广播
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reset on every broadcast. The call-state listener registered below sets it true while
        // ringing or off-hook.
        inCall = false;
        this.context =context;
        lockScreenEnabled = LockScreenPrefs.getSettingFlag(context, "showLockScreen");
        isLockScreenShown = LockScreenPrefs.isLockScreenShown(this.context);
        boolean chargeFlag = refreshChargeState();
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        CallStateListener listener = new CallStateListener(this);
        // A new listener is registered on every broadcast. The 400 ms delay below gives its
        // callback time to set inCall before the handler reads it.
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {//屏幕亮起、灭掉均会发出广播
            // Opens only when the user setting and the charge flag are both true and the lock
            // screen is marked as shown.
            if (lockScreenEnabled && chargeFlag){
                if (isLockScreenShown){
                    Log.e("phone_state_listen","after phone call listerner");
                    // Message 1 reaches ReceiverHandlerCallback after 400 ms. That callback starts
                    // the activity only when no call is active.
                    delayHandler.sendEmptyMessageDelayed(1,400);
                }
            }

        }else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)){
            // 断电时注销本接收器
            Log.d("onReceive1","onReceive: unregisterReceiver");
            // After this, screen broadcasts stop reaching this instance until it is registered
            // again.
            context.unregisterReceiver(this);
        }
    }

    //开启锁屏
    final void startLockScreen(final Context context) {
        Log.e("phone_state_listen","startLockScreen: start locksceenActivity");
        Intent in = new Intent(context,LockScreenActivity.class);
        // NEW_TASK is needed because the context here is a receiver context, not an activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SINGLE_TOP reuses an instance already on top instead of stacking a second lock screen.
        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(in);

    }



    /**
     * Returns the current charge flag and stores it. On the first run it is stored
     * unconditionally. Later it is written and reported only when it differs from the stored
     * value, which defaults to true.
     */
    private boolean refreshChargeState() {
        boolean lastNeedChargeFlag = LockScreenPrefs.getSettingFlag(context, "isNeedChargeLock");
        boolean isFirstUpdate = LockScreenPrefs.getSettingFlag(context, "isFirstUploadChargeLock");
        boolean currentNeedChargeFlag = ChargeFlagManager.getInstance().updateChargeFlag(context);
        if (isFirstUpdate) {
            LockScreenPrefs.setSettingFlag(context, "isFirstUploadChargeLock", false);
            LockScreenPrefs.setSettingFlag(context, "isNeedChargeLock", currentNeedChargeFlag);
            if (!currentNeedChargeFlag) {
                com.flurry.android.FlurryAgent.logEvent("IsOtherAppExist", true);
            }
        }
        if (!isFirstUpdate && lastNeedChargeFlag != currentNeedChargeFlag) {
            LockScreenPrefs.setSettingFlag(context, "isNeedChargeLock", currentNeedChargeFlag);
            com.flurry.android.FlurryAgent.logEvent("IsOtherAppExist", !currentNeedChargeFlag);
        }
        return currentNeedChargeFlag;
    }
}
