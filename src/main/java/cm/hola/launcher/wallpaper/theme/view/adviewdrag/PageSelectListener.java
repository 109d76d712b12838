/*
 * Callback that the adapter's setPrimaryItem calls with the current page position.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

public interface PageSelectListener
{
    public void onPageSelected(int pageNum);
}
