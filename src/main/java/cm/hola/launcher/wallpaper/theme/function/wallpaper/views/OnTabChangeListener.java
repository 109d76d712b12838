/*
 * Callback that TabNavigation invokes with the index of a clicked tab.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

public interface OnTabChangeListener {

    public void onTabSelected(int i);

}
