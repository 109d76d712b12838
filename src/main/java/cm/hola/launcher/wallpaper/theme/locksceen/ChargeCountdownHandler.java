/*
 * Runs the trickle-charge countdown on the activity's views. Each type-1 message shows the
 * activity's maxCount as remaining minutes and fills the trickle bar. It then queues the next
 * message one minute later, until maxCount reaches 0.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.os.Handler;
import android.os.Message;

class ChargeCountdownHandler extends Handler {
    final LockScreenActivity activity;
    ChargeCountdownHandler(LockScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For example, maxCount 10 gives progress 0 and maxCount 4 gives 60. At 0 the bar
                // is full, 0 minutes show, and no further message is queued.
                activity.progressTrickleBar.setProgress((10 - activity.maxCount)*10);
                activity.chargeHourText.setText("0");
                activity.chargeMinText.setText(activity.maxCount+"");
                if (activity.maxCount > 0) {
                    // 每分钟倒计时一次
                    LockScreenActivity lockScreenActivity = activity;
                    lockScreenActivity.handler.sendEmptyMessageDelayed(1, 60*1000);
                    activity.maxCount--;
                }
                break;
        }
    }
}
