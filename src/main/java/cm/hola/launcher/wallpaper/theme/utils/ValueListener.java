/*
 * Callback that receives one value of type T.
 */
package cm.hola.launcher.wallpaper.theme.utils;

public interface ValueListener<T> {
    void onValue(T value);
}
