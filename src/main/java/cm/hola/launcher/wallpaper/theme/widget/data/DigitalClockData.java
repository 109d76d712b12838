/*
 * Keeps a clock snapshot current and starts weather fetches for a digital clock widget. The
 * constructor reads the stored location, starts an initial weather fetch and registers a
 * ClockReceiver for minute ticks, time and timezone changes and the weather-update action. Each
 * such broadcast calls updateClock and then the listener. updateClock builds a fresh ClockSnapshot
 * and, once per odd hour, starts a weather refresh. A successful weather callback stores the
 * location and sends the weather-update broadcast, which leads back into updateClock; release
 * unregisters the receiver.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherClient;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DigitalClockData {

    /**
     * Shared by all instances; ACTION_TIME_TICK fires every minute, so while registered the
     * snapshot is rebuilt at least once a minute.
     */
    private static final IntentFilter INTENT_FILTER = new IntentFilter();

    static {
        INTENT_FILTER.addAction(Intent.ACTION_TIME_TICK);
        INTENT_FILTER.addAction(Intent.ACTION_TIME_CHANGED);
        INTENT_FILTER.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        INTENT_FILTER.addAction("com.colo.update.weather");
    }

    Context context;
    ClockSnapshot snapshot;
    private BroadcastReceiver receiver;
    private Calendar calendar;
    /**
     * True once an odd-hour refresh has started; cleared on the first even-hour update so that the
     * next odd hour fetches again.
     */
    private Boolean requesting;
    /**
     * Must be set before the first broadcast arrives, because ClockReceiver calls it directly.
     */
    ClockListener listener;
    SharedPreferences prefs;
    private String location;

    public DigitalClockData(Context context) {
        // prefs must be assigned before refreshWeather runs, because refreshWeather reads the
        // stored location from it.
        prefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        this.context = context;
        this.requesting = false;
        this.refreshWeather();
        this.receiver = new ClockReceiver(this);
        // Registered last, and it stays registered until release is called.
        this.context.registerReceiver(receiver, INTENT_FILTER);
    }

    public void setListener(ClockListener listener) {
        this.listener = listener;
    }

    public void refreshWeather() {
        location = prefs.getString("location", "");
        // Needs a stored location longer than one character and an available network; otherwise no
        // request is made and nothing changes.
        if (location.length() > 1 && NetworkUtils.isNetworkAvailable(context)) {
            WeatherClient.getInstance().fetchByQuery(location, new WeatherLoadCallback(this));
        }
    }

    public ClockSnapshot getSnapshot() {
        // Builds the first snapshot on demand if no broadcast has arrived yet.
        if (snapshot == null) {
            this.updateClock();
        }
        return snapshot;
    }

    public void updateClock() {
        calendar = Calendar.getInstance();
        Date date = new Date();
        // Gives four ASCII digits in HHmm 24-hour form, e.g. 9:05 becomes 0905.
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(date).replace(":", "");
        Locale local_ = Locale.getDefault();
        // For locales whose string starts with ar, the same HHmm string is rebuilt from Calendar
        // fields with manual zero padding, so 9:05 again gives 0905.
        if (local_.toString().substring(0, 2).toLowerCase().equals("ar")) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String _hour;
            String _minute;
            if (hour < 10) {
                _hour = "0" + hour;
            } else {
                _hour = "" + hour;
            }
            if (minute < 10) {
                _minute = "0" + minute;
            } else {
                _minute = "" + minute;
            }
            time = _hour + _minute;
        }
        SimpleDateFormat ft2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat formatWeekday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // A new object on each update, so snapshots returned earlier keep their old values.
        snapshot = new ClockSnapshot(this);
        snapshot.date = ft2.format(date);
        SimpleDateFormat month = new SimpleDateFormat("MM", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
        snapshot.day = day.format(date);
        snapshot.month = month.format(date);
        snapshot.weekday = formatWeekday.format(date);
        int i;
        // Subtracting '0' turns each character into its digit value, e.g. 0905 becomes {0, 9, 0,
        // 5}.
        for (i = 0; i < 4; ++i) {
            // digits[0..1] are hours and digits[2..3] are minutes.
            snapshot.digits[i] = time.charAt(i) - '0';
        }

        // refresh the weather once during every odd hour
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Runs on every tick but fetches once per odd hour: at 13:00 requesting becomes true,
        // 13:01 to 13:59 skip, 14:00 clears it and 15:00 fetches again. Without a location or
        // network, requesting stays false and the next tick tries again.
        if (hour % 2 != 0 && !requesting) {
            String localtion = prefs.getString("location", "");
            if (localtion.length() > 1 && NetworkUtils.isNetworkAvailable(context)) {
                requesting = true;
                WeatherClient.getInstance().fetchByQuery(localtion, new WeatherRefreshCallback(this));
            }
        } else if (hour % 2 != 1) {
            requesting = false;
        }
    }

    /**
     * Call once when finished; until then the receiver keeps firing and keeps a reference to this
     * object.
     */
    public void release() {
        context.unregisterReceiver(receiver);
    }
}
