/*
 * Shows one native ad inside an animated gift card, with a pulsing loading view while it waits and
 * a failure layout with a refresh control. onCreate binds the views, then initData resets the
 * counters, creates the handler and the Timer, and computes the background scale factor. onResume
 * queues a timer task 300 ms later, and onDestroy cancels the timer, empties the handler and
 * destroys any ad view. showLoadFailed creates a new AdBaseView with this activity as its
 * listener; a successful onAdLoaded moves that view into the card and plays the enter animation.
 * The package-private fields, such as isInAnimation and handler, can be reached by the helper
 * classes built with this activity.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.widget.GiftAdViewBg;
import cm.hola.launcher.wallpaper.theme.widget.GiftLoadingView;

import java.util.Timer;

public class GiftActivity extends Activity implements View.OnClickListener, cm.hola.launcher.wallpaper.theme.ads.AdListener {


    TextView loadContentText;
    private RelativeLayout adLayout;
    private RelativeLayout giftAdContainer;
    private TextView refreshText;
    private LinearLayout adViewContainer;
    private LinearLayout loadFailedLayout;
    TextView loadText;

    private AdBaseView adView;
    GiftLoadingView loadingView;
    private ScaleAnimation scaleAnimation;
    /**
     * Stays 0 until initData runs, and is then used as the end scale of the background grow in
     * playEnterAnimation.
     */
    private int scaleFactor = 0;
    FrameLayout giftAdFrame;
    GiftAdViewBg adViewBg;
    AlphaAnimation alphaAnimation;
    /**
     * Reset to false in initData; while it is true, onClick ignores refresh taps.
     */
    boolean isInAnimation;


    Handler handler;


    /**
     * Reset to zero in initData together with adFailCount.
     */
    int adLoadCount;

    int adFailCount;
    /**
     * Created in initData; onResume queues tasks on it and onDestroy cancels it and sets the field
     * to null.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so on API 19 and above the layout draws under translucent
        // status and navigation bars.
        setTranslucentFlags();
        setContentView(R.layout.gift_activity_layout);

        adLayout = (RelativeLayout) findViewById(R.id.rel_adview);
        refreshText = (TextView) findViewById(R.id.text_refresh);
        loadContentText = (TextView) findViewById(R.id.text_load_content);
        refreshText.setOnClickListener(this);
        loadText = (TextView) findViewById(R.id.text_load);
        loadingView = (GiftLoadingView) findViewById(R.id.gift_loading_view);
        loadFailedLayout = (LinearLayout) findViewById(R.id.ll_load_faild);
        giftAdContainer = (RelativeLayout) findViewById(R.id.rel_gift_adview_container);
        adViewContainer = (LinearLayout) findViewById(R.id.adview_container_ll);
        giftAdFrame = (FrameLayout) findViewById(R.id.fram_gift_adview);
        adViewBg = (GiftAdViewBg) findViewById(R.id.gift_adview_bg);
        // Runs after every view is bound; it sets up the handler and timer that onResume and
        // onDestroy rely on.
        initData();
    }


    private void setTranslucentFlags() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initData() {
        adLoadCount = 0;
        adFailCount = 0;
        handler = new GiftRefreshHandler(this);
        timer = new Timer();
        isInAnimation = false;

        WindowManager wm = getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Scale needed for the background to cover the longer screen side
        int max = screenHeight > screenWidth ? screenHeight : screenWidth;
        // Integer division: if the longer side is 1920 px and 50 dp is 150 px, 1920 / 150 = 12 and
        // scaleFactor becomes 15, with the +3 adding margin over the truncated quotient.
        scaleFactor = max / DisplayUtils.dpToPx(50) + 3;

    }


    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops any timer task that has not run yet.
        timer.cancel();
        timer = null;

        // A null token removes every pending callback and message, so none of them reach the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        if (adView != null) {
            adView.destroy();
            adView = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot task with a 300 ms delay; each resume queues a fresh GiftRefreshTimerTask on
        // the single Timer from initData.
        timer.schedule(new GiftRefreshTimerTask(this), 300);

    }


    /**
     * Hides the ad and its background, shows the failure layout on white, restarts the loading
     * pulse and asks for a new ad. The old ad view is destroyed before the field is overwritten.
     */
    void showLoadFailed() {
        adViewContainer.setVisibility(View.GONE);   //隐藏广告View
        adViewBg.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);   //显示加载失败View
        giftAdFrame.setBackgroundColor(getResources().getColor(R.color.white));    //设置背景为白色
        startLoadingAnimation();
        if (adView != null) {
            adView.destroy();
        }
        // The view is built with the application context rather than the activity, but the
        // activity is still passed as the AdListener, so onAdLoaded is called back here.
        adView = new AdBaseView(this.getApplicationContext(), 1, "YOUR_AD_PLACEMENT_ID", this);   //重新加载广告
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_refresh:
                // Taps are ignored while isInAnimation is set or before the first request. A loaded ad
                // gets refreshed;
                // otherwise the ad is destroyed and the loading animation restarts.
                if (!isInAnimation && adView != null) {
                    if (adView.getIsLoadSuccessed()) {
                        Log.d("mIsInAnimation", " onClick(View v)");
                        com.flurry.android.FlurryAgent.logEvent("Click_Refresh_Button_In_Gift");
                        if (adView != null) {
                            adView.getDescription();
                        }
                        // Plays a 2 s rotation on the refresh control, with GiftFlagAnimListener
                        // attached to it.
                        rotateRefreshIcon();
                    } else {
                        adView.destroy();
                        startLoadingAnimation();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void startLoadingAnimation() {

        // Alpha stays at 1 throughout, so the animation has no visible change and only its timing
        // matters: 1 + 12 repeats of 500 ms gives 6.5 s, reported to GiftTextAnimListener.
        alphaAnimation = new AlphaAnimation(1f, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(12);
        alphaAnimation.setAnimationListener(new GiftTextAnimListener(this));

        // Grows the loading view from zero to full size about its centre. REVERSE with 6 repeats
        // gives 7 passes of 1 s that alternate growing and shrinking, 7 s in total, with
        // GiftFadeAnimListener notified.
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(6);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setAnimationListener(new GiftFadeAnimListener(this));

        loadingView.startAnimation(scaleAnimation);
    }

    /**
     * Stops the view animations on the loading text and the pulse, so they do not keep running
     * under the enter animation.
     */
    private void clearAnimations() {
        loadText.clearAnimation();
        loadingView.clearAnimation();
    }

    private void playEnterAnimation() {
        clearAnimations();

        // Advances the background colour before the grow starts.
        adViewBg.nextColor();

        // The background grows from 1 to scaleFactor (for example 15) in 800 ms, finishing 200 ms
        // before the 1000 ms card grow.
        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(adViewBg, "scaleX", 1.0f, scaleFactor)
                .setDuration(800);
        bgScaleX.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator bgScaleY = ObjectAnimator.ofFloat(adViewBg, "scaleY", 1.0f, scaleFactor)
                .setDuration(800);
        bgScaleY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftAdContainer, "scaleX", 0.2f, 1.0f)
                .setDuration(1000);
        scaleX.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftAdContainer, "scaleY", 0.2f, 1.0f)
                .setDuration(1000);
        scaleY.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // All four animators start together, so the set lasts as long as the longest one, 1000 ms.
        animatorSet.play(scaleX).with(scaleY).with(bgScaleX).with(bgScaleY);

        // Only scaleY carries the listener. It shares its start and duration with scaleX, so its
        // end marks the end of the card grow.
        scaleY.addListener(new GiftColorAnimListener(this));

        animatorSet.start();
    }

    void rotateRefreshIcon() {
        // Turns the control one full turn counter-clockwise over 2000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(refreshText, "rotation", 0, -360).setDuration(2000);
        objectAnimator.addListener(new GiftFlagAnimListener(this));

        objectAnimator.start();
    }

    @Override
    public void onAdLoaded(cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd ad) {

        // Guards against a callback that arrives after onDestroy has set adView to null. The ad
        // argument is ignored; the state of adView decides what happens.
        if (adView != null) {
            if (adView.getIsLoadSuccessed()) {
                adViewContainer.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
                adViewBg.setVisibility(View.VISIBLE);
                loadFailedLayout.setVisibility(View.GONE);
                // A view can have only one parent, and addView throws if it already has one, so
                // the container is emptied and the ad view is detached first.
                giftAdContainer.removeAllViews();
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                giftAdContainer.addView(adView);
                // Runs only after the ad view is attached and visible, so the card grow animates
                // the loaded ad.
                playEnterAnimation();
            }
        }

    }

    @Override
    public void onAdClicked(cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd ad) {

    }

    @Override
    public void onAdFailed(cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd ad) {

    }
}
