/*
 * Removes a child page from the paged view and slides the neighbouring pages to close the gap. It
 * reads the visible page range, may snap one page left, and gives each affected page a starting
 * translation and a nonzero alpha. It then animates translation to 0 and alpha to 1 for all of
 * them as one set, using the delete slide-in duration. The set's end listener clears the delete
 * deferral and ends reordering. The child is removed right after the set starts.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.ArrayList;

class PageReorderRunnable implements Runnable
{

    PageReorderRunnable(PagedView view, View dragView)
    {
        pagedView = view;
        child = dragView;
    }
    
    @Override
    public void run()
    {
        int index = pagedView.indexOfChild(child);
        
        // tempVisiblePagesRange is shared scratch on the paged view, filled here with the first
        // and last visible page.
        pagedView.getVisiblePages(pagedView.tempVisiblePagesRange);
        int minPage = pagedView.tempVisiblePagesRange[PAGE_START];
        int maxPage = pagedView.tempVisiblePagesRange[PAGE_END];
        // True when only one page is visible.
        boolean pagesInSync = minPage == maxPage;  
        
        boolean shiftLeft = true;
        if(!pagesInSync)
        {
          // With several pages visible, pages left of the child slide only when the child is not
          // the first visible page.
          shiftLeft = index > pagedView.tempVisiblePagesRange[PAGE_START];
        }
        
        if(shiftLeft)
          pagedView.snapToPageImmediately(index - 1);
        
        // With one visible page the pass starts at page 0. endPage is also capped at the last
        // existing page.
        int startPage = pagesInSync ? PAGE_START : pagedView.tempVisiblePagesRange[PAGE_START]; 
        int endPage = Math.min(pagedView.tempVisiblePagesRange[PAGE_END], pagedView.getPageCount() - 1);
        int i = shiftLeft ? startPage : index + 1;
        // Visible range [2,2] and child 2 gives a left shift over pages 0 to 1 after a snap to
        // page 1. Range [1,2] and child 1 gives pages 2 up to endPage instead.
        int j = shiftLeft ? index - 1 : endPage;
        
        ArrayList<Animator> arraylist = new ArrayList<Animator>();
        
        for(int k = i; k <= j; k++)
        {   
            int pageView = 0;
            int newX = 0;
            // Offsets are read while the child is still attached, so they describe the layout
            // before removal.
            View view = pagedView.getChildAt(k);
            if(shiftLeft)
            {
                // Page 0 has no left neighbour, so its start is one page width plus pageSpacing
                // left of its own slot.
                if(k == 0)
                {
                    int offset = pagedView.getViewportOffsetX();
                    int viewportX = pagedView.getChildOffset(k);
                    int totalOffsetX = pagedView.getChildWidth(k);
                    pageView = offset + viewportX - totalOffsetX -  pagedView.pageSpacing;
                } else
                {
                    int offset = pagedView.getViewportOffsetX();
                    int totalOffsetX = pagedView.getChildOffset(k - 1);
                    pageView = offset + totalOffsetX;
                }
                newX = pagedView.getViewportOffsetX() + pagedView.getChildOffset(k);
            } else {
                // The start is one slot right of page k-1's slot, and it animates back to 0.
                pageView = pagedView.getChildOffset(k) - pagedView.getChildOffset(k - 1);
                newX = 0;
            }

            AnimatorSet runningAnimation = (AnimatorSet)view.getTag(R.id.page_animation);
            if (runningAnimation != null) {
              runningAnimation.cancel();
            }
            // A fully transparent page starts at 0.01 rather than 0, then fades up to 1.
            view.setAlpha(Math.max(view.getAlpha(), 0.01F));
            view.setTranslationX(pageView - newX);
            
            AnimatorSet slideAnimation = new AnimatorSet();
            ((AnimatorSet)slideAnimation).playTogether(new Animator[] { ObjectAnimator.ofFloat(view, "translationX", new float[] { 0.0F }), ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F }) });
            
            // Stored on the page so a later slide can cancel it.
            view.setTag(R.id.page_animation, slideAnimation);
            arraylist.add(slideAnimation);
        }
        // All slides run together with one shared duration.
        AnimatorSet slideAnimations = new AnimatorSet();
        ((AnimatorSet)slideAnimations).playTogether(arraylist);
        ((AnimatorSet)slideAnimations).setDuration(pagedView.deleteSlideInDuration);
        ((AnimatorSet)slideAnimations).addListener(new ReorderEndListener(PageReorderRunnable.this));
        ((AnimatorSet)slideAnimations).start();
        // Removal follows the start of the animation, and onRemoveView is called with true.
        pagedView.removeView(child);
        pagedView.onRemoveView(child , true);
    }
    
    final PagedView pagedView;
    final View child;
    static private final int PAGE_START = 0;
    static private final int PAGE_END = 1;
}
