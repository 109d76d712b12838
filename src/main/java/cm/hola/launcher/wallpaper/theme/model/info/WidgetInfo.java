package cm.hola.launcher.wallpaper.theme.model.info;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

/**
 * A widget or custom view; providerName names its view class.
 */
public class WidgetInfo extends ItemInfo {
    public ComponentName providerName;
    /** Raised when the item changes, so that its view is rebuilt. */
    public int version;
    /** The system's id of an app widget placed from the drawer; -1 for a theme widget. */
    public int appWidgetId = -1;

    public WidgetInfo() {
        itemType = 4;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        values.put("appWidgetId", appWidgetId);
    }
}
