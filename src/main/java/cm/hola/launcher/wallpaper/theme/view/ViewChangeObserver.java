/*
 * Observes content changes and asks the receiving view to refresh its badge with 0, on the handler
 * given at construction.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.database.ContentObserver;
import android.os.Handler;

class ViewChangeObserver
  extends ContentObserver
{
  final CustomizeItemRecvAppView view;
  
  public ViewChangeObserver(CustomizeItemRecvAppView view, Handler handler)
  {
    super(handler);
    this.view = view;
  }
  
  @Override
  public void onChange(boolean selfChange)
  {
    this.view.updateBadge(0);
  }
}
