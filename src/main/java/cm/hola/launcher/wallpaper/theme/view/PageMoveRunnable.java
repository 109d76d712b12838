/*
 * Moves the paged view's drag view to the index fromPage. It snaps there, then slides each page
 * between fromPage and toPage from a position one slot away back to its place. Finally it removes
 * the drag view and re-adds it at fromPage, telling the paged view of each step, and updates the
 * indicator. Each page keeps its slide animation in a view tag, so a later move or reorder can
 * cancel it.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

class PageMoveRunnable
  implements Runnable
{
  PageMoveRunnable(PagedView view, int fromPagedPos, int toPagedPos)
  {
    this.pagedView = view;
    this.toPage = toPagedPos;
    this.fromPage = fromPagedPos;
  }
  
  final PagedView pagedView;
  final int fromPage;
  final int toPage;
  /**
   * Pages are shifted by one slot; the sign flips when toPage lies before fromPage.
   */
  private final static int PAGE_GAP = 1;
  
  @Override
  public void run()
  {
    // fromPage is also the index the drag view is re-added at below.
    this.pagedView.snapToPage(this.fromPage);
    
    int previousPageGap = PAGE_GAP;
    int firstPage = this.fromPage;
    int lastPage = this.fromPage;
    
    if (this.toPage < this.fromPage)
    {
        previousPageGap = -PAGE_GAP;
        firstPage = this.toPage + PAGE_GAP;
    }
    
    // With toPage 1 and fromPage 3 the loop covers pages 2 to 3 with gap -1. With toPage 4 and
    // fromPage 1 it covers 1 to 3 with gap +1. When the two are equal it touches only fromPage.
    if (this.toPage > this.fromPage)
    {
        lastPage = this.toPage - PAGE_GAP;
    }
    
    // slide every page between the two positions from its old place to its new one
    for (int i = firstPage; i <= lastPage; ++i)
    {
      View pageView = this.pagedView.getChildAt(i);
      int previousPageViewPos = this.pagedView.getViewportOffsetX();
      int currentPageViewPos = this.pagedView.getChildOffset(i) + previousPageViewPos;
      int previousToPagePos = this.pagedView.getViewportOffsetX();
      int fromPagePos = this.pagedView.getChildOffset(i + previousPageGap) + previousToPagePos;
      
      // An earlier slide on this page is cancelled so two animations do not both drive
      // translationX.
      AnimatorSet activityAnimatorSet = (AnimatorSet)pageView.getTag(R.id.page_animation);
      if (activityAnimatorSet != null)
      {
        activityAnimatorSet.cancel();
      }
      // The viewport offset is added to both positions and cancels out, leaving childOffset(i) -
      // childOffset(i + gap) as the start, which then animates to 0.
      pageView.setTranslationX((float)(currentPageViewPos - fromPagePos));
      AnimatorSet mAnimatorSet = new AnimatorSet();
      
      mAnimatorSet.setDuration(pagedView.reorderRepositionDuration);
      mAnimatorSet.playTogether(new Animator[] {ObjectAnimator.ofFloat(pageView, "translationX", new float[] { 0.0f })});
      mAnimatorSet.start();
      // Stored on the page so the next move or reorder can cancel it.
      pageView.setTag(R.id.page_animation, mAnimatorSet);
    }
    // Offsets above were read with the drag view still in its old place, before this remove and
    // re-add.
    pagedView.removeView(pagedView.dragView);
    pagedView.onRemoveView(pagedView.dragView, false);
    pagedView.addView(pagedView.dragView, this.fromPage);
    pagedView.onAddView(pagedView.dragView, this.fromPage);  
    // -1 clears the side-page hover index.
    pagedView.sidePageHoverIndex = -1;
    if (pagedView.pageIndicator != null) {
      pagedView.pageIndicator.setActiveMarker(pagedView.getNextPage());
    }
  }
}
