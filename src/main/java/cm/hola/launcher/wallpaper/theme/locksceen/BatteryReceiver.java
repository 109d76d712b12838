/*
 * Drives the lock screen activity's charging views from battery-changed broadcasts. onReceive
 * reads the status extra: when the device is charging or full, it shows the charging panels and
 * passes the intent to updateBatteryView; otherwise it hides them and clears lastLevel.
 * updateBatteryView picks one of four stages from level and status, then fills the stage bars and
 * the remaining-time estimate from the activity's lockScreenManager. In the trickle stage it
 * starts the activity's handler countdown once, guarded by the activity's isAdLoaded flag.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

class BatteryReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;
    /**
     * Last level drawn. It is 0 at first and after charging stops, so the next charging broadcast
     * redraws at any level.
     */
    private int lastLevel;

    BatteryReceiver(LockScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

            // Only ACTION_BATTERY_CHANGED intents are handled; any other action leaves the views
            // unchanged.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

                // A missing status extra reads as 0, which is neither charging nor full, so it is
                // treated as not charging.
                int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                        || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                    setChargingViewsVisible(true);
                    updateBatteryView(intent);

                } else {

                    setChargingViewsVisible(false);

                }
            }

    }
    // 接收到电池电量改变的广播时调用
    public void updateBatteryView(Intent intent) {

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        // Redraws only when the level changed, except at 100 or more, where every broadcast
        // redraws so a later change to the full status still shows. For example, two broadcasts at
        // 57 in a row redraw once.
        if (level >= 100 || lastLevel != level ) {
            lastLevel = level;
            // 电量百分比
            activity.levelText.setText(level + "");
            int plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // All three stage bars are hidden first, so only the bar made visible by the chosen
            // stage below shows.
            activity.chargeTimeLayout.setVisibility(View.VISIBLE);
            activity.chargeSpeedBar.setVisibility(View.GONE);
            activity.chargeContinuousBar.setVisibility(View.GONE);
            activity.chargeTrickleBar.setVisibility(View.GONE);
            // 80%的充电速度线性
            if (level <= 80) {
                activity.stageText.setText(R.string.charge_speed);
                activity.chargeSpeedBar.setVisibility(View.VISIBLE);
                // Scales levels 0 to 80 onto the full first bar; for example, level 40 gives
                // 40*100/80 = 50.
                activity.progressSpeedBar.setProgress(level * 100 / 80);
            // 剩余时间
                double hours = activity.lockScreenManager.estimateRemainingHours(level, plug == BatteryManager.BATTERY_PLUGGED_USB) + 0.16;
                // The estimate is split into whole hours and truncated minutes. For example, 1.59
                // plus 0.16 is 1.75, which shows 1 hour and 45 minutes.
                int hour = (int)hours;
                activity.chargeHourText.setText(hour + "");
                int min = (int)((hours - hour) * 60);
                activity.chargeMinText.setText(min + "");
            } else {

                // Levels 81 to 99 that are not yet reported full form the continuous stage; a
                // level of 100 or the full status falls through to the last two cases.
                if (level < 100 && batteryStatus != BatteryManager.BATTERY_STATUS_FULL) {
                    activity.stageText.setText(R.string.charge_continuous);
                    activity.chargeContinuousBar.setVisibility(View.VISIBLE);
                    activity.progressSpeedBar.setProgress(100);
                    // Each percent above 80 is worth 5 points on the second bar, so level 90 gives
                    // (90-80)*5 = 50 and level 99 gives 95.
                    activity.progressContinuousBar.setProgress((level - 80) * 5);
                    double hours = activity.lockScreenManager.estimateRemainingHours(level, plug == BatteryManager.BATTERY_PLUGGED_USB) + 0.16;
                    int hour = (int)hours;
                    activity.chargeHourText.setText(hour + "");
                    int min = (int)((hours - hour) * 60);
                    activity.chargeMinText.setText(min + "");
                } else {
                    if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                        activity.stageText.setText(R.string.charge_full);
                        activity.progressTrickleBar.setProgress(100);
                        activity.progressSpeedBar.setProgress(100);
                        activity.progressContinuousBar.setProgress(100);
                        activity.chargeHourText.setText("0");
                        activity.chargeMinText.setText("0");
                        // Dropping every pending message on the activity's handler stops a
                        // countdown started in the trickle stage.
                        activity.handler.removeCallbacksAndMessages(null);
                        activity.chargeTimeLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // Reached at level 100 or more while the status still reads charging.
                        activity.stageText.setText(R.string.charge_trickle);
                        activity.chargeTrickleBar.setVisibility(View.VISIBLE);
                        activity.progressSpeedBar.setProgress(100);
                        activity.progressContinuousBar.setProgress(100);
                        // start the trickle countdown only once
                        if (!activity.isAdLoaded) {
                            // Because the flag is set before the first type-1 message is sent,
                            // later broadcasts at 100 do not start a second countdown chain.
                            activity.isAdLoaded = true;
                            activity.handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the progress, notice and charge-time layouts together. INVISIBLE keeps their
     * space in the layout. Hiding also sets the no-charge text and resets lastLevel so the next
     * charging broadcast always redraws.
     */
    private void setChargingViewsVisible (boolean visibility) {
        activity.progressLayout.setVisibility(visibility? View.VISIBLE: View.INVISIBLE);
        activity.noticeLayout.setVisibility(visibility?View.VISIBLE: View.INVISIBLE);
        activity.chargeTimeLayout.setVisibility(visibility?View.VISIBLE: View.INVISIBLE);
        if (!visibility) {
            activity.stageText.setText(R.string.no_charge);
            lastLevel = 0;
        }else{
            Log.i(LockScreenActivity.TAG, "switchChargeView: wave animation start");
        }
    }
}
