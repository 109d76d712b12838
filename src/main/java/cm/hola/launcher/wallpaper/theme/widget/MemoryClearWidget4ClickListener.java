/*
 * Click handler that starts a memory scan on the widget, doing the same as the press and tap
 * listeners.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.view.View;

class MemoryClearWidget4ClickListener implements View.OnClickListener {
    final MemoryClearWidget4 widget;

    MemoryClearWidget4ClickListener(MemoryClearWidget4 widget) {
        this.widget = widget;
    }

    public void onClick(View view) {
        this.widget.startScan();
    }
}
