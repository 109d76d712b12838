/*
 * Holds one grid cell's screenshot image and ad container, kept in the cell's tag.
 */
package cm.hola.launcher.wallpaper.theme;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ThemeViewHolder {
		ImageView image;
		RelativeLayout container;
	}
