/*
 * Contract for a host that can redraw its pages and report their child count.
 */
package cm.hola.launcher.wallpaper.theme.view;

public abstract interface PageHost
{
  public abstract void invalidatePages();
  
  public abstract int getPageChildCount();
}
