/*
 * Caches the background frame of a type 3 row so a recycled row view needs no findViewById.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.widget.FrameLayout;

class IconHolder {
    final SettingActivityAdapter adapter;
	FrameLayout background;

    IconHolder(SettingActivityAdapter _adapter) {
        adapter = _adapter;
    }
}
