/*
 * Contract for blocking and unblocking workspace touch and checking workspace state.
 */
package cm.hola.launcher.wallpaper.theme;

public interface WorkspaceTouchBlocker {
	boolean blockTouchOnWorkspace();
	boolean isOnWorkspace();
	void unblockTouch();
}
