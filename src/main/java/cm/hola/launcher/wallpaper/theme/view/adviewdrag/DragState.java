/*
 * Drag states for DragAdView. The drag code sets and branches on HIDE and SHOW.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

public enum DragState
{
   HIDE,
   SHOW,
   TOUCHDOWN,
   MOVE
}
