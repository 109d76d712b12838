/*
 * Drives a PagedView of three 400-pixel-wide pages with synthetic touch sequences and checks the
 * page it settles on, then runs a PageMoveRunnable to check how pages are reordered during a drag.
 * swipe sends one down event, five evenly spaced moves and an up event. It then advances the
 * shadow clock by a second and calls computeScroll, so any scroll started at release has run out
 * before the assertions read the page and the scroll offset.
 */
package cm.hola.launcher.wallpaper.theme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Page snapping after a swipe, and a reordered page trading places with its neighbours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagedViewTest {
    private static final int WIDTH = 400;
    private PagedView pages;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        pages = new PagedView(context) { };
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(context));
        }
        pages.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, WIDTH, 800);
    }

    private void swipe(float fromX, float toX, long durationMs) {
        long down = SystemClock.uptimeMillis();
        pages.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        int steps = 5;
        for (int i = 1; i <= steps; i++) {
            // Timestamps are spread evenly over durationMs, so the release speed is the distance
            // divided by the duration: 250 pixels in 2000 ms is slow, while 100 pixels in 40 ms is
            // fast.
            long t = down + durationMs * i / steps;
            pages.onTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / steps, 400, 0));
        }
        pages.onTouchEvent(MotionEvent.obtain(down, down + durationMs, MotionEvent.ACTION_UP, toX, 400, 0));
        // One second of shadow time lets the settle scroll reach its end before computeScroll
        // reads it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pages.computeScroll();
        pages.computeScroll();
    }

    @Test
    public void slowSwipeSettlesOnNearestPage() {
        // A slow drag of 250 of the 400 pixels to the left passes the halfway mark, so the view
        // lands on page 1 at scrollX 400.
        swipe(350, 100, 2000);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(WIDTH, pages.getScrollX());

        // Dragging back 150 pixels is under half a page, so page 1 stays current.
        swipe(100, 250, 2000);
        assertEquals(1, pages.getCurrentPage());
    }

    @Test
    public void flingMovesOnePageInItsDirection() {
        // Only 100 pixels is under half a page, but the speed is enough to move one page in the
        // swipe's direction.
        swipe(300, 200, 40);
        assertEquals(1, pages.getCurrentPage());

        // A fast swipe to the right from page 1 goes back one page to page 0, at scrollX 0.
        swipe(100, 350, 40);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void draggedPageIsReinsertedWhereItHovers() {
        View first = pages.getChildAt(0);
        View second = pages.getChildAt(1);
        pages.dragView = first;
        // The runnable is run directly rather than posted. The dragged first page ends at index 2,
        // the others shift down one place, and the hover index is reset to -1.
        new PageMoveRunnable(pages, 2, 0).run();
        assertSame(second, pages.getChildAt(0));
        assertSame(first, pages.getChildAt(2));
        assertEquals(-1, pages.sidePageHoverIndex);
    }
}
