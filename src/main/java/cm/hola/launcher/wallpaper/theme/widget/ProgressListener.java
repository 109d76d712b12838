/*
 * Callback that receives the current playback time and the track duration.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public interface ProgressListener {
	void onProgressChanged(int currentTime, int duration);
}
