/*
 * Compound clock view that inflates its own time, date and day-number text views. startTicking
 * posts the ClockUpdater runnable on a handler bound to the thread that built the view, and
 * stopTicking removes it. The owner must pair the two calls, as LockScreenActivity does in
 * onResume and onStop.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;

public class CustomClock extends LinearLayout {

    /**
     * handler used to update date and time
     */
    final Handler handler = new Handler();

    /**
     * runnable that updates the time
     */
    private final Runnable tickRunnable = new ClockUpdater(this);

    /**
     * text view holding the time
     */
    TextView timeView;

    /**
     * text view holding the day number
     */
    TextView dateNumView;

    /**
     * text view holding the date
     */
    TextView dateView;

    public CustomClock(Context context) {
        super(context);
        initViews(context);
    }

    public CustomClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Called from both constructors, so the views exist however the clock is created.
        // Inflating with this as the root attaches the layout's children to the clock, so the
        // lookups below search the clock itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_clock, this);
        timeView = (TextView) view.findViewById(R.id.textview_time);
        dateView = (TextView) view.findViewById(R.id.textview_date);
        dateNumView = (TextView) view.findViewById(R.id.textview_date_num);
    }

    public void startTicking() {
        handler.post(tickRunnable);
    }

    public void stopTicking() {
        handler.removeCallbacks(tickRunnable);
    }
}
