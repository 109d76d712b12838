package cm.hola.launcher.wallpaper.theme.view;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * Host view of a home-screen widget. A widget with no remote views yet shows its default view
 * (theme widgets build their whole view there).
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    /** Whether the widget's item changed since this view was made, so it must be rebuilt. */
    public boolean hasModelChanged() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() == 0) {
            updateAppWidget(null);
        }
    }
}
