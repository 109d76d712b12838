/*
 * Pull-down layout whose toy image the user drags or taps to open and close a panel held by
 * AdViewContainter. DragTouchListener calls dragBy while the finger moves, then flipToy or
 * settleDrag on release. The view translates itself between 0 and screenHeight and mirrors each
 * step on the container. Every hide() starts a bounce on animRoot; its end leads through
 * DelayedShowListener, DelayedShowTask and ShowHandler to the wiggle in rotateToy, during which
 * RotationUpdateListener swaps the toy image. Fields are package-visible so these listener classes
 * can share the drag state.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

public class DragAdView extends LinearLayout
{
    /**
     * Assigned in initFields by every constructor, so it refers to the most recently built
     * DragAdView.
     */
    private static DragAdView instance;

    //region initfields
    DragState dragState;
    /**
     * Signed vertical distance in raw pixels from the touch-down point. settleDrag uses its
     * absolute value.
     */
    int dragOffset;
    long touchDownTime;
    /**
     * Translation of the fully open view, read once at construction.
     */
    int screenHeight;
    Point touchPoint;
    /**
     * Latch that allows one image swap per toy flip. RotationUpdateListener sets and clears it.
     */
    boolean toyRotating;
    LinearLayout animRoot;
    ImageView toyView;
    String tag = "dragViewTestDistance";
    AdViewContainter container;
    /**
     * A ShowHandler. Any message sent to it starts rotateToy.
     */
    Handler handler;
    //endregion

    public DragAdView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    public DragAdView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initViews();
    }

    public DragAdView(Context context)
    {
        super(context);
        initViews();
    }

    public static DragAdView getmDragView()
    {
        return instance != null ? instance : null;
    }

    private void initViews()
    {
        // Inflates into this layout, so ll_animate_root and img_toy from dragview_layout are found
        // by the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.dragview_layout, this, true);
        // Runs before the touch listener is attached, so touchPoint and dragState already exist
        // when the first touch arrives.
        initFields();
        animRoot = (LinearLayout) findViewById(R.id.ll_animate_root);
        toyView = ((ImageView) findViewById(R.id.img_toy));
        toyView.setOnTouchListener(new DragTouchListener(this));
        setTranslationY(0);
    }

    final int getNewToyPath()
    {
        // Cycles AdState.toyIndex through 1, 2, 3 and back to 1: 3 becomes 1 and 1 becomes 2. It
        // then looks up the drawable named ad_icon plus that number; getIdentifier returns 0 if no
        // such drawable exists.
        int toyNum = AdState.toyIndex;

        if ((toyNum + 1) > 3)
        {
            toyNum = 1;
        } else
        {
            toyNum = toyNum + 1;
        }
        AdState.toyIndex = toyNum;

        String toyName = "ad_icon" + toyNum;
        Log.d(tag, "getNewToyPath: the current title is =" + toyName);
        return getResources().getIdentifier(toyName, "drawable", getContext().getPackageName());
    }

    /**
     * Flip the toy, then toggle the panel when the flip ends
     */
    final void flipToy()
    {
        ObjectAnimator animator1 = ObjectAnimator
                .ofFloat(toyView, "rotationY", 0, 360)
                .setDuration(500);
        // When the 500 ms flip ends, the listener reads dragState and chooses animateShow or
        // animateHide.
        animator1.addListener(new ToyAnimatorListener(this));
        animator1.start();
    }

    /**
     * Show up the backwards hidden view
     */
    final void animateShow()
    {
        // Animates from 0 to screenHeight over one second. ShowUpdateListener applies each value
        // and sets SHOW only on the final value.
        ValueAnimator showAnimator = ValueAnimator.ofFloat(0, screenHeight);
        showAnimator.addUpdateListener(new ShowUpdateListener(this));
        showAnimator.setDuration(1000);
        showAnimator.start();
    }

    /**
     * Check the state and show up the correspoding controller panel
     */
    final void settleDrag()
    {
        // The threshold is a quarter of screenHeight, using integer division. With a 1920 px
        // screen, a release at 480 px or more switches state and anything less snaps back. For
        // example, 300 px from HIDE calls hide() again.
        int offset = Math.abs(dragOffset);
        if (dragState == DragState.HIDE)
        {
            if (offset >= (screenHeight / 4))
            {
                show();
                container.showPanel();
            } else
            {
                hide();
                container.hidePanel();
            }
        } else
        {
            if (offset >= (screenHeight / 4))
            {
                hide();
                container.hidePanel();
            } else
            {
                show();
                container.showPanel();
            }
        }
    }

    public void hide()
    {
        // Snaps back without animation. Every call also starts bounceHint, so a drag that snaps
        // back replays the bounce and the later toy wiggle.
        setTranslationY(0);
        dragState = DragState.HIDE;
        bounceHint();
    }

    public void show()
    {
        // Snaps to the full open translation. Unlike hide(), it starts no hint animation.
        setTranslationY(screenHeight);
        dragState = DragState.SHOW;
    }

    /**
     * Animate the panel back to its hidden position
     */
    public void animateHide()
    {
        // Runs from screenHeight down to 0. HideUpdateListener sets HIDE and clears
        // AdState.panelOpen on the final value.
        ValueAnimator hideAnimator = ValueAnimator.ofFloat(screenHeight, 0);
        hideAnimator.addUpdateListener(new HideUpdateListener(this));
        hideAnimator.setDuration(1000);
        hideAnimator.start();
    }

    public void setHiddenOffset(float offset)
    {
        // The offset is relative to the open position, so a negative value moves the view up from
        // screenHeight.
        setTranslationY(screenHeight + offset);
    }

    public void setOffset(float offset)
    {
        setTranslationY(offset);
    }

    final void dragBy(float offset)
    {
        // From HIDE, the view follows the finger down. From SHOW, the negated offset pulls it up
        // from screenHeight: a 200 px drag while open gives a translation of screenHeight - 200.
        if (dragState == DragState.HIDE)
        {
            setOffset(offset);
            container.hidePanelAt(offset);
        }

        if (dragState == DragState.SHOW)
        {
            setHiddenOffset(-offset);
            container.showPanelAt(-offset);
        }
    }

    private void initFields()
    {
        handler = new ShowHandler(this);
        toyRotating = false;
        instance = this;
        screenHeight = DisplayUtils.getScreenHeight(this.getContext());
        // The container is read once here, so an AdViewContainter instance created later is not
        // picked up by this view.
        container = AdViewContainter.getAdViewinstance();
        dragState = DragState.HIDE;
        touchDownTime = 0;
        dragOffset = 0;
        touchPoint = new Point();
        // Starting at 3 makes the first getNewToyPath call wrap to 1.
        AdState.toyIndex = 3;
    }

    private void bounceHint()
    {
        // animRoot first rises 600 px in 500 ms with deceleration. The set then plays the 700 ms
        // bounce back to 0.
        ObjectAnimator hideAnimator = ObjectAnimator.
                ofFloat(animRoot, "translationY", 0, -600).
                setDuration(500);
        hideAnimator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator bounceAnimator = ObjectAnimator.
                ofFloat(animRoot, "translationY", -600, 0).
                setDuration(700);
        bounceAnimator.setInterpolator(new BounceInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(hideAnimator).before(bounceAnimator);
        animatorSet.start();
        // Added after start, but the bounce only begins after the first 500 ms. When it ends, the
        // 200 ms delay runs and then rotateToy.
        bounceAnimator.addListener(new DelayedShowListener(this));
    }

    public void rotateToy()
    {
        // The chain is built backwards so that each step can hold the next one. It runs:
        // rotateInitialize 0 to 15 degrees in 800 ms; rotateRight 15 to -10 in 1200 ms, whose end
        // also starts this 360-degree toy flip; rotateLeft -10 to 8 in 1000 ms; and rotateSettle 8
        // to 0 in 800 ms. Every step pivots at the horizontal centre of animRoot's top edge.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(toyView, "rotationY", 0, 360);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new RotationUpdateListener(this));

        RotateAnimation rotateSettle = new RotateAnimation(8, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.0f);

        rotateSettle.setDuration(800);

        final RotateAnimation rotateLeft = new RotateAnimation(-10, 8, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.0f);

        rotateLeft.setDuration(1000);
        rotateLeft.setAnimationListener(new ToyRotateListener(this, rotateSettle));

        final RotateAnimation rotateRight = new RotateAnimation(15, -10, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.0f);

        rotateRight.setDuration(1200);
        rotateRight.setAnimationListener(new RotateChainListener(this, animator, rotateLeft));

        final RotateAnimation rotateInitialize = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.0f);

        rotateInitialize.setDuration(800);
        rotateInitialize.setAnimationListener(new RotateEndListener(this, rotateRight));

        animRoot.startAnimation(rotateInitialize);
    }

    private int getStateHeight()
    {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point screenSize = new Point();
        Point outSizeUsable = new Point();
        Point test = new Point();
        disp.getSize(screenSize);
        disp.getCurrentSizeRange(outSizeUsable, test);
        // Returns the display height minus the y of the second point filled by
        // getCurrentSizeRange.
        return wm.getDefaultDisplay().getHeight() - test.y;
    }
}
