/*
 * Sets the clock's time, weekday and month/day views from the current calendar, then reposts
 * itself on the clock's handler every 10 seconds. One post therefore keeps the clock refreshing
 * until the callback is removed from that handler.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import java.util.Calendar;
import java.util.Locale;

class ClockUpdater implements Runnable{

    final CustomClock clock;

    ClockUpdater(CustomClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        Calendar c = Calendar.getInstance();
        String m_week = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // 24-hour, zero-padded time, so 9:05 in the morning shows 09:05. Calendar.MONTH counts
        // from zero, hence the +1 on the date.
        this.clock.timeView.setText(String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        this.clock.dateView.setText(m_week + ", ");
        this.clock.dateNumView.setText(String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)));
        this.clock.handler.postDelayed(this, 10000);
    }
}
