/*
 * Names three drag modes: hidden, shown and moving.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

public enum DragMode
{
   HIDE,
   SHOW,
   MOVE
}
