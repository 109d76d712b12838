/*
 * Layout params for paged children that add a locked flag, false by default.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.ViewGroup;

public class PagedLayoutParams
  extends ViewGroup.LayoutParams
{
  public boolean isLocked = false;
  
  public PagedLayoutParams(int width, int height)
  {
    super(width, height);
  }
}
