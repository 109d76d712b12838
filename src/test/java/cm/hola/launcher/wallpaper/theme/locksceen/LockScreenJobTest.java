/*
 * Follows the lock screen path. With the "is_show_locksceen" preference on, a power-connected
 * broadcast asks for BatteryCoreService, the started service opens LockScreenActivity, battery
 * broadcasts update its level, charge time and stage texts, and a sideways drag finishes it. After
 * the service is destroyed, a screen-off broadcast opens nothing. The battery helper builds the
 * ACTION_BATTERY_CHANGED intents with a status and a level.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;

@RunWith(RobolectricTestRunner.class)
public class LockScreenJobTest {

    @Test
    public void chargerOpensTheLockScreenWithLevelAndTimeAndSlidingUnlocks() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is set before the broadcast is handled.
        app.getSharedPreferences(ThemeModel.getPrefsName(), 0).edit().putBoolean("is_show_locksceen", true).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver's service start is only recorded, so the test builds the service from that
        // intent.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BatteryCoreService.class, serviceIntent).create()
                .startCommand(0, 1);
        // Lets delayed main-thread work within 400 ms of virtual time run, including the activity
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LockScreenActivity> controller =
                Robolectric.buildActivity(LockScreenActivity.class, started).setup();
        LockScreenActivity activity = controller.get();
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 40)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", activity.levelText.getText().toString());
        // Expected time is the estimator's hours for level 40 plus 0.16, split into whole hours
        // and minutes; 2.5 hours gives "2" and "30".
        double hours = PowerEstimator.getInstance(app).estimateRemainingHours(40, false) + 0.16;
        assertEquals("" + (int) hours, activity.chargeHourText.getText().toString());
        assertEquals("" + (int) ((hours - (int) hours) * 60), activity.chargeMinText.getText().toString());

        // The touch-handling ScreenLockLayout is the parent of the root layout view.
        ScreenLockLayout layout = (ScreenLockLayout) activity.findViewById(R.id.lockscreen_root_layout).getParent();
        long t = SystemClock.uptimeMillis();
        // A drag along y=500 from x=50 through 300 to 600, 550 px to the right in 20 ms.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 600, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Two scroll steps run the scroller to its end, after which the activity must be
        // finishing.
        layout.computeScroll();
        layout.computeScroll();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDestroyedServiceNoLongerOpensTheLockScreenWhenTheScreenGoesOff() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(ThemeModel.getPrefsName(), 0).edit().putBoolean("is_show_locksceen", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(BatteryCoreService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1).destroy();
        // Clears earlier recorded starts, so any start seen below can only come from the
        // screen-off broadcast.
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fullBatteryShowsFullAndUnpluggingShowsNotCharging() {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly without the service, so only its own battery receiver is exercised.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.charge_full), activity.stageText.getText().toString());
        // A full battery shows zero hours left to charge.
        assertEquals("0", activity.chargeHourText.getText().toString());

        // Same level with a discharging status must switch the stage text to not charging.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_charge), activity.stageText.getText().toString());
    }

    private static Intent battery(int status, int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level);
    }
}
