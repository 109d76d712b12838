package cm.hola.launcher.wallpaper.theme.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawableUtils;
import cm.hola.launcher.wallpaper.theme.utils.PressFeedbackHelper;

/**
 * Host view of a home-screen widget, a theme's or a system app's (made by {@link Host}). A long
 * press anywhere on it performs its long click (the drag), while its own views still take the taps.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final PressFeedbackHelper longPressHelper = new PressFeedbackHelper(this);
    private final int touchSlop;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the widget's item changed since this view was made, so it must be rebuilt. */
    public boolean hasModelChanged() {
        return false;
    }

    /**
     * The press lasts from down to up, cancel or a move away; held for the long-press timeout it
     * performs the long click. Watched after the widget's views had each event, so that the end of
     * the press leaves their own click alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                longPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                if (BitmapDrawableUtils.pointInView(this, ev.getX(), ev.getY(), touchSlop)) {
                    break;
                }
                // moved away: the press ends as on up
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                longPressHelper.cancelLongPress();
                break;
        }
        return handled;
    }

    /** The launcher's widget host: system app widgets show in this host view too. */
    public static class Host extends AppWidgetHost {
        public Host(Context context, int hostId) {
            super(context, hostId);
        }

        @Override
        protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
            return new LauncherAppWidgetHostView(context);
        }
    }
}
