package cm.hola.launcher.wallpaper.theme.model.info;

import android.content.ComponentName;

/**
 * A widget or custom view; providerName names its view class.
 */
public class WidgetInfo extends ItemInfo {
    public ComponentName providerName;
    /** Raised when the item changes, so that its view is rebuilt. */
    public int version;

    public WidgetInfo() {
        itemType = 4;
    }
}
