/*
 * Callback through which the memory tasks push a new gauge angle to a view.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public interface AngleChangeListener {
	void onAngleChanged(float angle);
}
