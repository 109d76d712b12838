package cm.hola.launcher.wallpaper.theme.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontally paged container: every child is one page as wide as the view. Pages follow the
 * finger and snap to the nearest page (or the next one on a fling). In reorder mode a picked-up
 * page follows the finger and trades places with the page it hovers over; dropping it far up
 * deletes it when {@link #canDeletePage} allows.
 */
public abstract class PagedView extends ViewGroup {
    static final int PAGE_SNAP_DURATION = 550;
    static final int SIDE_PAGE_HOVER_DELAY = 300;
    static final float DELETE_DRAG_FRACTION = 0.3f;

    protected int currentPage;
    protected int nextPage = -1;
    protected Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX, downY, lastX;
    private boolean scrolling;

    /** Shows which page is current; may be null. */
    public PageIndicator pageIndicator;
    int pageSpacing;
    final int[] tempVisiblePagesRange = new int[2];

    // page reorder mode
    View dragView;
    int sidePageHoverIndex = -1;
    int reorderRepositionDuration = 300;
    int deleteSlideInDuration = 250;
    boolean deferringForDelete;
    private boolean reordering;
    private float dragDownX, dragDownY;
    private int dragStartLeft;
    private Runnable sidePageHoverRunnable;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getChildOffset(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (scroller.isFinished() && !scrolling) {
            scrollTo(getScrollForPage(currentPage), 0);
        }
    }

    public int getViewportOffsetX() {
        return 0;
    }

    /** Left edge of page index in content coordinates. */
    public int getChildOffset(int index) {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + index * (width + pageSpacing);
    }

    public int getChildWidth(int index) {
        View child = getChildAt(index);
        return child == null ? 0 : child.getMeasuredWidth();
    }

    int getScrollForPage(int index) {
        return getChildOffset(index) - getPaddingLeft();
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage != -1 ? nextPage : currentPage;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /** First and last index of the pages that show in the viewport. */
    public void getVisiblePages(int[] range) {
        int count = getChildCount();
        range[0] = -1;
        range[1] = -1;
        int left = getScrollX();
        int right = left + getMeasuredWidth();
        for (int i = 0; i < count; i++) {
            int childLeft = getChildOffset(i);
            int childRight = childLeft + getChildWidth(i);
            if (childRight > left && childLeft < right) {
                if (range[0] == -1) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
        if (range[0] == -1) {
            range[0] = range[1] = Math.max(0, Math.min(currentPage, count - 1));
        }
    }

    private int validate(int page) {
        return Math.max(0, Math.min(page, getChildCount() - 1));
    }

    public void setCurrentPage(int page) {
        snapToPageImmediately(page);
    }

    public void snapToPageImmediately(int page) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        currentPage = validate(page);
        nextPage = -1;
        scrollTo(getScrollForPage(currentPage), 0);
        notifyPageSwitch();
        invalidate();
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    protected void snapToPage(int page, int duration) {
        page = validate(page);
        nextPage = page;
        int delta = getScrollForPage(page) - getScrollX();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (delta == 0) {
            computeScroll();
            return;
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (nextPage != -1) {
            currentPage = validate(nextPage);
            nextPage = -1;
            notifyPageSwitch();
        }
    }

    private void notifyPageSwitch() {
        if (pageIndicator != null) {
            pageIndicator.setActiveMarker(getNextPage());
        }
        onPageEndMoving();
    }

    /** Called when the display has settled on a page. */
    protected void onPageEndMoving() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                scrolling = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    scrolling = true;
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrolling = false;
                break;
        }
        return scrolling || reordering;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = ev.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrolling = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (reordering) {
                    updateDragViewTranslation(x, ev.getY());
                } else {
                    if (!scrolling && Math.abs(x - downX) > touchSlop) {
                        scrolling = true;
                    }
                    if (scrolling) {
                        scrollBy((int) (lastX - x), 0);
                    }
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (reordering) {
                    endPageDrag(ev.getY());
                } else if (scrolling) {
                    velocityTracker.computeCurrentVelocity(1000);
                    snapToPage(pageForRelease((int) velocityTracker.getXVelocity()));
                }
                releaseTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (reordering) {
                    endPageDrag(downY);
                } else {
                    snapToPage(pageForRelease(0));
                }
                releaseTouch();
                break;
        }
        return true;
    }

    private void releaseTouch() {
        scrolling = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The page a released swipe settles on: a fling moves one page in its direction, otherwise the
     * page nearest to the current scroll.
     */
    int pageForRelease(int velocityX) {
        int width = Math.max(1, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + pageSpacing);
        int nearest = Math.round(getScrollX() / (float) width);
        if (Math.abs(velocityX) > minFlingVelocity) {
            int base = (int) Math.floor(getScrollX() / (float) width);
            return validate(velocityX < 0 ? base + 1 : base);
        }
        return validate(nearest);
    }

    // ---- page reorder ----

    public boolean isReordering() {
        return reordering;
    }

    /** Picks up page for reordering; the following touch moves drag it. */
    public boolean startReordering(View page, float touchX, float touchY) {
        if (reordering || indexOfChild(page) < 0) {
            return false;
        }
        reordering = true;
        dragView = page;
        dragDownX = touchX + getScrollX();
        dragDownY = touchY;
        dragStartLeft = page.getLeft();
        page.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150).start();
        return true;
    }

    private void updateDragViewTranslation(float x, float y) {
        if (dragView == null) {
            return;
        }
        dragView.setTranslationX(x + getScrollX() - dragDownX - (dragView.getLeft() - dragStartLeft));
        dragView.setTranslationY(Math.min(0, y - dragDownY));
        int dragIndex = indexOfChild(dragView);
        float center = dragView.getLeft() + dragView.getTranslationX() + dragView.getWidth() / 2f;
        int slot = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + pageSpacing;
        int hover = validate(Math.round((center - getPaddingLeft() - dragView.getWidth() / 2f) / Math.max(1, slot)));
        if (hover != dragIndex && hover != sidePageHoverIndex) {
            sidePageHoverIndex = hover;
            removeCallbacks(sidePageHoverRunnable);
            sidePageHoverRunnable = new PageMoveRunnable(this, hover, dragIndex);
            postDelayed(sidePageHoverRunnable, SIDE_PAGE_HOVER_DELAY);
        } else if (hover == dragIndex && sidePageHoverIndex != -1) {
            removeCallbacks(sidePageHoverRunnable);
            sidePageHoverIndex = -1;
        }
    }

    private void endPageDrag(float y) {
        removeCallbacks(sidePageHoverRunnable);
        View page = dragView;
        if (page == null) {
            finishReordering();
            return;
        }
        if (dragDownY - y > getMeasuredHeight() * DELETE_DRAG_FRACTION && canDeletePage(page)) {
            deferringForDelete = true;
            post(new PageReorderRunnable(this, page));
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[] {
                ObjectAnimator.ofFloat(page, "translationX", 0f),
                ObjectAnimator.ofFloat(page, "translationY", 0f),
                ObjectAnimator.ofFloat(page, "scaleX", 1f),
                ObjectAnimator.ofFloat(page, "scaleY", 1f)});
        set.setDuration(reorderRepositionDuration);
        set.addListener(new PageAnimationEndListener(this));
        set.addListener(new RunOnAnimationEndListener(this,
                new RunThenCleanupRunnable(this, new PageRefreshRunnable(this))));
        set.start();
    }

    /** Cleanup after the drop slide of a reordered page: it is back in its slot at full size. */
    void onDropAnimationCompleted() {
        if (dragView != null) {
            dragView.setTranslationX(0f);
            dragView.setTranslationY(0f);
            dragView.setScaleX(1f);
            dragView.setScaleY(1f);
        }
    }

    /** Leaves reorder mode. */
    void finishReordering() {
        reordering = false;
        dragView = null;
        sidePageHoverIndex = -1;
        requestLayout();
    }

    /** Called when a reorder has ended; subclasses store the new page order. */
    protected void onEndReordering() {
    }

    /** Called once a deleted page's neighbours have slid into place. */
    protected void onRemoveViewAnimationCompleted() {
        if (dragView != null) {
            dragView.setScaleX(1f);
            dragView.setScaleY(1f);
            dragView.setTranslationX(0f);
            dragView.setTranslationY(0f);
        }
        finishReordering();
        snapToPageImmediately(currentPage);
    }

    /** Whether a page dragged up in reorder mode may be deleted. */
    protected boolean canDeletePage(View page) {
        return false;
    }

    /** Runs after a page view has been removed. */
    protected void onRemoveView(View view, boolean animated) {
        updateIndicator();
    }

    /** Runs after a page view has been added at index. */
    protected void onAddView(View view, int index) {
        updateIndicator();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updateIndicator();
    }

    private void updateIndicator() {
        if (pageIndicator != null) {
            pageIndicator.setMarkerCount(getChildCount());
            pageIndicator.setActiveMarker(getNextPage());
        }
    }

    public void setPageIndicator(PageIndicator indicator) {
        pageIndicator = indicator;
        updateIndicator();
    }

    // ---- state ----

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = getNextPage();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        requestLayout();
    }

    /** The current page across a configuration change. */
    static class SavedState extends View.BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
