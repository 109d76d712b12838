/*
 * Callback for tab show, hide, reset and selection events.
 */
package cm.hola.launcher.wallpaper.theme;

public interface TabStateListener {
	void onHide();
	void onReset();
	void onSelect(int progress, boolean arg2);
	void onShow();
}
