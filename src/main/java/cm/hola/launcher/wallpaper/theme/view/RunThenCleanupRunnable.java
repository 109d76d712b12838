/*
 * Runs the wrapped action and then finishes reordering on the paged view. If the action throws,
 * the finish step is skipped.
 */
package cm.hola.launcher.wallpaper.theme.view;

class RunThenCleanupRunnable
  implements Runnable
{
  final PagedView pagedView;
  final Runnable action;
  
  @Override
  public void run()
  {
    this.action.run();
    
     this.pagedView.finishReordering();
  }
  
   RunThenCleanupRunnable(PagedView pagedView, Runnable action)
   {
     this.pagedView = pagedView;
     this.action = action;
   }
}
