/*
 * Declares three hooks a password screen reports through: a password was set, verified, or entered
 * wrongly.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

public interface PasswordListener {
    public void onSetPassword();
    public void onVerifyPassword();
    public void onErrorPassword();
}
