/*
 * Callback for page progress, completion, enabled state and readiness.
 */
package cm.hola.launcher.wallpaper.theme;

public interface PageStateListener {
	void onDone();
	void onProgress(float progress);
	void onEnabledChanged(boolean enabled);
	boolean isReady();
}
