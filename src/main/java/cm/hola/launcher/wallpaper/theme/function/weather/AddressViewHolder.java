/*
 * Caches a row's address TextView so recycled rows skip findViewById.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.widget.TextView;

class AddressViewHolder {
    TextView addressText;
}
