/*
 * Runs once to mark this widget activated, but only while no widget is active yet. It becomes the
 * shared active widget only if it has an attach listener, which is told first.
 */
package cm.hola.launcher.wallpaper.theme.view;

class ActivateWidgetRunnable
  implements Runnable
{
  final PagedViewWidget widget;
  
   ActivateWidgetRunnable(PagedViewWidget widget)
   {
     this.widget = widget;
   }
  
  @Override
  public void run()
  {
    if (PagedViewWidget.activeWidget == null)
    {
      if (this.widget.attachListener != null) {
        this.widget.attachListener.onViewAttached(this.widget);
        PagedViewWidget.activeWidget = this.widget;
      }
      // The widget is marked activated even without a listener, in which case activeWidget stays
      // null.
      this.widget.activated = true;
    }
  }
}
