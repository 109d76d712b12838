/*
 * Background service that HelperReceiver starts on power connection, boot or unlock. Each start
 * increments a count kept by LockScreenPrefs and, on the first and tenth starts while the
 * lock-screen setting is off, opens ChargeLockActivity. When the setting is on, it registers
 * LockScreenReceiver for screen and power events and, if the charge-lock check passes, posts
 * screenRunnable after 400 ms. onDestroy clears pending posts and unregisters the receiver.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ChargeLockActivity;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;

public class BatteryCoreService extends Service {

    private static final String TAG = BatteryCoreService.class.getSimpleName();

    /**
     * handler used to send messages on service
     */
    Handler handler;

    Runnable screenRunnable;
    private LockScreenReceiver lockScreenReceiver;
    private boolean isLockScreenEnabled;

    private SharedPreferences preferences;

    public BatteryCoreService() {
        handler = new Handler(new ServiceMessageCallback(this));
        screenRunnable = new ServiceMessageSender(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getApplicationContext().getSharedPreferences(ThemeModel.getPrefsName(), MODE_PRIVATE);
    }

    public void registerLockScreenReceiver() {
        Log.d("onReceive1", "onReceive: intLockScreenReceiver()");

        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.setPriority(999);
        if (lockScreenReceiver == null) {
            lockScreenReceiver = new LockScreenReceiver();
        }
        registerReceiver(lockScreenReceiver, filter);
    }

    private boolean isBatteryCharging() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver for the sticky battery broadcast returns its last value at once
        // without registering anything. FULL counts as charging, so a full battery still on the
        // charger passes.
        Intent batteryStatus = getBaseContext().registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return isCharging;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context c = getApplicationContext();
        // The count persists across service starts. For example, the tenth start with the setting
        // off opens ChargeLockActivity, while the eleventh does not.
        int callTime = LockScreenPrefs.getLockScreenCount(c);
        callTime += 1;
        LockScreenPrefs.setLockScreenCount(c, callTime);
        // Read on every start, so turning the setting off with LockScreenActivity's option icon
        // takes effect at the next start.
        isLockScreenEnabled = preferences.getBoolean("is_show_locksceen", false);
        if ((callTime == 1 && !isLockScreenEnabled) || (callTime == 10 && !isLockScreenEnabled)) {
            Intent newIntent = new Intent(this, ChargeLockActivity.class);
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
        }
        Log.d(TAG, "onStartCommand: mIsShowLocKSceen=" + isLockScreenEnabled);
        if (isLockScreenEnabled && intent != null) {
            boolean powerConnected = intent.getBooleanExtra("power_state", false);
            boolean isReboot = intent.getBooleanExtra("after_boot_finish", false);
            // Runs even when neither branch below applies, so the stored flags and analytics
            // update on every start with the setting on.
            boolean isNeedChargeLock = checkAndUpdateChargeLock();
            if (powerConnected) {
                registerLockScreenReceiver();
                if (isNeedChargeLock) {
                    handler.postDelayed(screenRunnable, 400);
                }
            }
            // The boot path checks the live charging status, because the boot intent carries no
            // power state.
            if (isReboot && isBatteryCharging()) {
                registerLockScreenReceiver();
                if (isNeedChargeLock) {
                    handler.postDelayed(screenRunnable, 400);
                }
            }
        }
        // The default implementation returns START_STICKY, or its compatibility form. If the
        // system kills the service, it restarts it with a null intent, and the null check above
        // then skips the lock-screen branch.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending screenRunnable so it cannot fire after the service is gone.
        handler.removeCallbacksAndMessages(null);
        if (lockScreenReceiver != null) {
            // The receiver unregisters itself on power disconnect, and then this throws.
            try {
                unregisterReceiver(lockScreenReceiver);
            } catch (IllegalArgumentException e) {
                // ignored
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void startLockScreenActivity(final Context context) {
        Intent startIntent = new Intent(context, LockScreenActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    /**
     * Asks ChargeFlagManager for a fresh result and keeps the stored isNeedChargeLock flag in step
     * with it. On the first run it stores the result and logs an analytics event when the result
     * is false. After that it logs only when the result changes from the stored flag. Every path
     * returns the fresh result, not the stored flag.
     */
    private boolean checkAndUpdateChargeLock() {
        boolean isNeedChargeLock = LockScreenPrefs.getSettingFlag(this, "isNeedChargeLock");
        boolean isFirstUploadChargeLock = LockScreenPrefs.getSettingFlag(this, "isFirstUploadChargeLock");

        boolean locationCheck = ChargeFlagManager.getInstance().updateChargeFlag(this);
        if(isFirstUploadChargeLock){
            LockScreenPrefs.setSettingFlag(this, "isFirstUploadChargeLock", false);
            LockScreenPrefs.setSettingFlag(this, "isNeedChargeLock", locationCheck);
            if(!locationCheck){
                com.flurry.android.FlurryAgent.logEvent("IsOtherAppExist", true);
            }
        }
        if(!isFirstUploadChargeLock && isNeedChargeLock != locationCheck){
            LockScreenPrefs.setSettingFlag(this, "isNeedChargeLock", locationCheck);
            com.flurry.android.FlurryAgent.logEvent("IsOtherAppExist", !locationCheck);
        }

        return locationCheck;
    }
}
