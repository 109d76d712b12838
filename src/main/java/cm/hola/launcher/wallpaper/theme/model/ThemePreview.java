/*
 * Plain holder for a preview's title, summary and bitmap, with no behavior.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.graphics.Bitmap;

class ThemePreview {
	public CharSequence title;
    public CharSequence summary;
    public Bitmap preview;

}
