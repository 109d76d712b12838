/*
 * When the delete slide animation ends, clears the paged view's delete deferral, then ends
 * reordering and reports the removal animation done, in that order.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ReorderEndListener
  extends AnimatorListenerAdapter
{
  final PageReorderRunnable reorder;
  
   ReorderEndListener(PageReorderRunnable reorder)
   {
     this.reorder = reorder;
   }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.reorder.pagedView.deferringForDelete = false;
    this.reorder.pagedView.onEndReordering();
    this.reorder.pagedView.onRemoveViewAnimationCompleted();
  }
}
