/*
 * Reports one page request: success, category id, items loaded so far, update value.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

public interface PageLoadListener {
    public abstract void onPageLoaded(boolean success, int cateId, int loaded, long updateTime);
}
