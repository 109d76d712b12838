/*
 * Runnable that tells the paged view to end reordering when it runs.
 */
package cm.hola.launcher.wallpaper.theme.view;

class PageRefreshRunnable
  implements Runnable
{
  final PagedView pagedView;
  
  PageRefreshRunnable(PagedView pagedView)
  {
    this.pagedView = pagedView;
  }
  
  @Override
  public void run()
  {
    this.pagedView.onEndReordering();
  }
}
