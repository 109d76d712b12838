/*
 * Checks the charge-lock promotion that BatteryCoreService opens. The first start of the service
 * opens ChargeLockActivity, and the open button in its dialog stores is_show_locksceen as true,
 * starts LockScreenActivity and finishes the activity. A second test counts ten starts while the
 * setting stays off and expects the promotion only on the first and tenth. Each started activity
 * is read once from the shadow application's queue, so one start that opened nothing reads as
 * null.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cm.hola.launcher.wallpaper.theme.locksceen.BatteryCoreService;
import cm.hola.launcher.wallpaper.theme.locksceen.LockScreenActivity;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;

@RunWith(RobolectricTestRunner.class)
public class ChargeLockActivityTest {

    @Test
    public void firstServiceStartShowsThePromoWhoseButtonTurnsTheLockScreenOn() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(BatteryCoreService.class, new Intent()).create().startCommand(0, 1);
        Intent promo = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeLockActivity.class.getName(), promo.getComponent().getClassName());

        ChargeLockActivity activity = Robolectric.buildActivity(ChargeLockActivity.class, promo).setup().get();
        // The promotion is a dialog shown during setup, so the latest dialog is the promotion's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.foto_charge_lock_open).performClick();

        assertTrue(app.getSharedPreferences(ThemeModel.getPrefsName(), 0).getBoolean("is_show_locksceen", false));
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoReturnsOnlyOnTheTenthStartWhileTheSettingIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryCoreService service = Robolectric.buildService(BatteryCoreService.class, new Intent()).create().get();
        for (int start = 1; start <= 10; start++) {
            // The same service instance is started ten times in a row, and the queue is read once
            // after each start, so the assertion sees exactly what that start opened.
            service.onStartCommand(new Intent(), 0, start);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Example: start 5 expects null, and start 10 expects an intent.
            assertEquals(start == 1 || start == 10, next != null);
        }
    }
}
