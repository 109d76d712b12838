package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs PagedView.onDropAnimationCompleted when the animation ends, including after a cancel.
 */
class PageAnimationEndListener
  extends AnimatorListenerAdapter
{
  final PagedView pagedView;
  
  PageAnimationEndListener(PagedView pagedView)
  {
    this.pagedView = pagedView;
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.pagedView.onDropAnimationCompleted();
  }
}
