/*
 * Mutable record of where and how one preview icon is drawn inside a FolderIcon: offset, scale,
 * overlay alpha and drawable.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.graphics.drawable.Drawable;

class DragSlot {
	final FolderIcon icon;
	float x, y, scale;
	int alpha;
	Drawable drawable;

	DragSlot(final FolderIcon icon, final float x, final float y, final float scale, final int alpha) {
		this.icon = icon;
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.alpha = alpha;
	}
}
