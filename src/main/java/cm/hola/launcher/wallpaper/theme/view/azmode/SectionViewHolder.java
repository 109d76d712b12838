package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one A-Z section row.
 */
class SectionViewHolder {
    NoScrollGridview gridView;
    TextView labelText;
    ImageView labelImage;
}
