/*
 * A FrameLayout dismissed by swiping right. It takes over right-moving horizontal drags from its
 * children and sends its own touches to a gesture detector whose ScrollGestureListener moves the
 * content. On release, the content either snaps back or slides the rest of the way. One Scroller
 * drives both moves through computeScroll, and when a move that set finishOnScrollEnd stops, the
 * hosting LockScreenActivity is finished. autoScrolling, finishOnScrollEnd and isFlinging are
 * shared with the listener and reset on each down event.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ScreenLockLayout extends FrameLayout {
    Scroller scroller;
    boolean autoScrolling ;
    boolean finishOnScrollEnd;
    boolean firstScroll=true;//首次移动的判断标记
    private GestureDetectorCompat  gestureDetector;
    private Context context;
    /**
     * Set by onFling so the up handling in onTouchEvent does not call settleScroll after a fling
     * has already started a move.
     */
    boolean isFlinging;
    private float downX;
    private float downY;
    public ScreenLockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    public ScreenLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ScreenLockLayout(Context context) {
        super(context);
        initScroller(context);
    }
    private void initScroller(Context ctx) {//初始化
        scroller = new Scroller(ctx);
        gestureDetector = new GestureDetectorCompat(ctx,new ScrollGestureListener(this));
        context = ctx;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截触摸事件

        boolean ret = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x1 = ev.getX();
                float y1 = ev.getY();
                float op = downX - x1;
                float op2 = downY - y1;

                // Intercepts only when horizontal travel exceeds vertical travel and the finger is
                // more than 20 pixels right of where it went down. For example, down at x=100 and
                // a move to x=125 gives op = -25, so the drag is intercepted.
                if ( (Math.abs(op) > Math.abs(op2)) &&  (op < -20) ) {//横向右滑时拦截事件，交给本布局处理
                    Log.d("ScreenLockLayout","x move > Y");
                    return ret;
                }
                break;

            case MotionEvent.ACTION_DOWN://down后重置判断

                this.autoScrolling = false;
                this.finishOnScrollEnd = false;
                isFlinging=false;
                // Stops any running snap-back or dismiss move so a new touch can take hold of the
                // content mid-move. downX and downY are recorded only on down events seen here.
                scroller.forceFinished(true);
                downX = ev.getX();
                downY = ev.getY();
                Log.d("ScreenLockLayout","onInterceptTouchEvent_ondown ");
                break;
            case MotionEvent.ACTION_UP:
                Log.d("ScreenLockLayout","onInterceptTouchEvent_onup ");
                break;

            default:
                break;
        }

        // Every case that did not return above defers to the FrameLayout's own decision.
        ret = super.onInterceptTouchEvent(ev);
        return ret;
    }


    @Override//交给自己处理
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so onFling can set isFlinging before the up case
        // below checks it. Returning true keeps the rest of the gesture coming here.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("on touch ", "on down");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("on touch", "on up");
                if (!isFlinging){
                    settleScroll();//滑动返回
                }

                break;
            default:
                break;
        }
        return true;
    }

    //滑动松手后等比例滑道开始位置
    final void settleScroll () {
        int scrollx = getScrollX();
        int width = getWidth();

        this.autoScrolling = true;
        // The offset is negative while the content is dragged right. For example, width 900 gives
        // threshold 300: scrollX -200 snaps back by +200, while scrollX -400 moves by -(900-400) =
        // -500 to reach -900 and then finishes.
        int threshold = width/3;

        if ( Math.abs(scrollx)<threshold) {
            //回到原位
            this.finishOnScrollEnd = false;
            scroller.startScroll(scrollx, 0, -scrollx, 0);
        } else {
            //完全划过去
            this.finishOnScrollEnd = true;
            if (scrollx < 0){
                scroller.startScroll(scrollx, 0, -(width-Math.abs(scrollx)), 0);
            }else{
                // A positive offset slides on to +width instead.
                scroller.startScroll(scrollx, 0, width-scrollx, 0);
            }

        }
        invalidate();
    }
    @Override//自动计算滚动的偏移
    public void computeScroll() {
        // computeScrollOffset stays true while a move runs. Once the move ends, a set
        // finishOnScrollEnd finishes the host, whose context must be a LockScreenActivity for the
        // cast to succeed.
        if (scroller.computeScrollOffset()) {
            // Moves not started by settleScroll or a fast fling jump straight to the scroller's
            // final position instead of animating.
            if (this.autoScrolling) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            } else {
                Log.d("computerscrolll","手动滑移界面 ");
                scrollTo(scroller.getFinalX(), 0);
            }
            // Only after the animation ends with finishOnScrollEnd set does the activity close.
            postInvalidate();
        } else if (this.finishOnScrollEnd) {
            //finish animtion
            Log.d("lock1","computeScroll: the locksceenactivity is finish");
            ((LockScreenActivity) getContext()).finish();
        }
        super.computeScroll();
    }


    //按给定偏移水平滚动
    final void scrollHorizontally (int dX,int dY) {
        // Animates a move of dX pixels from the current offset; a negative dX moves the content
        // right.
        this.scroller.startScroll(getScrollX(), getScrollY(), dX, getScrollY());
        Log.e("getscrollx"," scrollx: "+getScrollX());
        invalidate();
    }
}
