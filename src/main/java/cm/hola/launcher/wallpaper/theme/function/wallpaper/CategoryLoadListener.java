/*
 * Receives whether a category request filled the list from a non-empty array.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

public interface CategoryLoadListener {
    public abstract void onComplete(boolean success);
}
