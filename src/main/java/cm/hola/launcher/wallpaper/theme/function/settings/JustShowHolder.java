/*
 * Caches both icons and the title of a type 1 row view so getView can rebind a recycled view
 * without lookups.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

class JustShowHolder {
    final SettingActivityAdapter adapter;
    ImageView leftImage;
    TextView title;
    ImageView rightImage;

    JustShowHolder(SettingActivityAdapter _adapter) {
        adapter = _adapter;
    }
}
