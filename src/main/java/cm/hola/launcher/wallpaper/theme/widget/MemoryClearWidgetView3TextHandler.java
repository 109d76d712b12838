/*
 * UI-thread handler that writes the truncated displayPercent into the percent label. Any message
 * triggers it; for example, 42.5 shows 42.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.os.Handler;
import android.os.Message;

class MemoryClearWidgetView3TextHandler extends Handler {
    final MemoryClearWidgetView3 widgetView;

    MemoryClearWidgetView3TextHandler (MemoryClearWidgetView3 widgetView) {
        this.widgetView = widgetView;
    }

    public void handleMessage(Message msg) {
        String text = "" + ((int) this.widgetView.displayPercent);
        this.widgetView.percentText.setText("" + text);
    }
}
