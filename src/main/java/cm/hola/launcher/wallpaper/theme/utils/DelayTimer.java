package cm.hola.launcher.wallpaper.theme.utils;

import android.os.Handler;
import android.os.Looper;

import cm.hola.launcher.wallpaper.theme.control.DelayTimerListener;

/**
 * Tells its listener, on the main thread, once a scheduled delay has passed without a cancel.
 */
public class DelayTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DelayTimerListener listener;
    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimerExpired();
            }
        }
    };

    public void setListener(DelayTimerListener listener) {
        this.listener = listener;
    }

    /** Starts the delay anew. */
    public void schedule(long delayMillis) {
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(expire);
    }
}
