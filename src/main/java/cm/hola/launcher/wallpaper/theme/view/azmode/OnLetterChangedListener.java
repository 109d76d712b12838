/*
 * Callback SideBar fires with the character under the finger whenever the touched band changes.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

public interface OnLetterChangedListener {
    public abstract void onLetterChanged(Character letter);
}
