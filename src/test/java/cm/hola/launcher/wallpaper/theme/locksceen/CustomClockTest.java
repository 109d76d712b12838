/*
 * Checks that CustomClock, once ticking, shows the current time as two-digit hour:minute and the
 * date as two-digit month/day.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomClockTest {

    @Test
    public void tickingShowsTheTimeAndDate() {
        CustomClock clock = new CustomClock(RuntimeEnvironment.getApplication());
        clock.startTicking();
        // Runs the first tick, which startTicking posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar c = Calendar.getInstance();
        // At 9:05 the time reads "09:05"; Calendar months start at 0, so the +1 makes 3 January
        // read "01/03".
        assertEquals(String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)),
                clock.timeView.getText().toString());
        assertEquals(String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)),
                clock.dateNumView.getText().toString());
        // Stops the ticks so nothing stays posted to the looper.
        clock.stopTicking();
    }
}
