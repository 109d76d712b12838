package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the RecyclerViewPager library (not served): a RecyclerView that settles
 * with one page centred (PagerSnapHelper) and tells its listeners when the centred page changes.
 */
public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> pageListeners = new ArrayList<OnPageChangedListener>();
    private int currentPosition;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View centred = snapHelper.findSnapView(getLayoutManager());
            if (centred != null) {
                setCurrentPosition(getChildAdapterPosition(centred));
            }
        }
    }

    /** Jumps to the page and centres it once it is laid out. */
    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPosition(position);
        setCurrentPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View page = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
                if (page != null) {
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), page);
                    scrollBy(distance[0], distance[1]);
                }
            }
        });
    }

    private void setCurrentPosition(int position) {
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        for (OnPageChangedListener listener : pageListeners) {
            listener.OnPageChanged(old, position);
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
