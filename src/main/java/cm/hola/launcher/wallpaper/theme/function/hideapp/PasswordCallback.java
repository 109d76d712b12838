/*
 * Declares a single completion hook, onComplete, through which a password flow reports that it has
 * finished.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

public interface PasswordCallback {
	public void onComplete();
}
