/*
 * Runs an action when an animation ends. AnimatorListenerAdapter's onAnimationEnd is also called
 * after a cancel, so the action runs either way.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunOnAnimationEndListener
  extends AnimatorListenerAdapter
{
  final PagedView pagedView;
  final Runnable action;
  
   RunOnAnimationEndListener(PagedView view, Runnable action)
   {
     this.pagedView = view;
     this.action = action;
   }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.action.run();
  }
}
