/*
 * Full-screen lock screen with a ticking clock, battery level and stage text, three pairs of ring
 * progress bars, a charge-time readout and an ad card. onCreate sets the window flags, inflates
 * and binds the views, then registers BatteryReceiver for battery changes and power disconnect.
 * BatteryReceiver, ChargeCountdownHandler, ScrollAnimationListener and AdListenerAdapter each
 * receive this activity, so the package-visible fields are within their reach. The clock and the
 * unlock-icon blink run between onResume and onStop. onDestroy unregisters the receiver, clears
 * handler messages and detaches the views.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

public class LockScreenActivity extends Activity implements View.OnClickListener {
    final static String TAG = LockScreenActivity.class.getSimpleName();

    private ImageView optionIcon;
    private ImageView unlockIcon;

    TextView levelText;
    TextView stageText;

    //ring progress bar
    ProgressBar chargeSpeedBar;
    ProgressBar chargeContinuousBar;
    ProgressBar chargeTrickleBar;

    ProgressBar progressSpeedBar;
    ProgressBar progressContinuousBar;
    ProgressBar progressTrickleBar;

    TextView chargeHourText;
    TextView chargeMinText;
    LinearLayout progressLayout;
    LinearLayout noticeLayout;
    LinearLayout chargeTimeLayout;
    LinearLayout adContainerBg;
    private BatteryReceiver batteryReceiver;

    /**
     * Shared estimator taken from the application context. It is set to null in onDestroy, so it
     * is null after destruction.
     */
    PowerEstimator lockScreenManager;

    /**
     * clock view for time displaying
     */
    private CustomClock clock;

    /**
     * root layout of the lock screen
     */
    private RelativeLayout rootLayout;

    private MyScrollview adScrollView;
    private CardView adCardView;

    RelativeLayout chargingContainer;
    private PopupWindow popupWindow;

    private SharedPreferences preferences;

    /**
     * ad collapse animation for smooth collapse effect
     */
    ScaleAnimation shrinkAnimation;
    ScaleAnimation growAnimation;
    int chargingViewHeight;

    /**
     * blinking animation for the unlock icon
     */
    private AlphaAnimation blinkAnimation;


    final private int priority = 1;
    boolean isVisible = true;
    boolean isAnimating = true;
    boolean isClosable = true;
    int maxCount = 10;

    boolean isAdLoaded = false;

    Handler handler;

    public LockScreenActivity() {
        // Created in the constructor, so the handler is bound to the thread that instantiates the
        // activity, which Android does on the main thread.
        handler = new ChargeCountdownHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getApplicationContext().getSharedPreferences(ThemeModel.getPrefsName(), MODE_PRIVATE);
        setWindowFlags();
        lockScreenManager = PowerEstimator.getInstance(getApplicationContext());
        setContentView(R.layout.activity_lock_sceen);
        initViews();
        // Registered last, so BatteryReceiver's first delivery finds every view already bound.
        registerBatteryReceiver();
    }

    private void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryReceiver = new BatteryReceiver(this);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering, not only on the next change.
        this.registerReceiver(batteryReceiver, intentFilter);
    }

    private void initViews() {
        clock = (CustomClock) findViewById(R.id.custom_clock);

        adScrollView = (MyScrollview) findViewById(R.id.ad_scrollview);
        chargingContainer = (RelativeLayout) findViewById(R.id.charing_view_container);
        rootLayout = (RelativeLayout) findViewById(R.id.lockscreen_root_layout);
        rootLayout.setBackgroundResource(R.drawable.newlocksceen_bg);
        chargingViewHeight = chargingContainer.getMeasuredHeight();
        adContainerBg = (LinearLayout) findViewById(R.id.adview_contaner_bg);
        levelText = (TextView) findViewById(R.id.tv_level);
        stageText = (TextView) findViewById(R.id.tv_stage);
        unlockIcon = (ImageView) findViewById(R.id.iv_unlock);
        optionIcon = (ImageView) findViewById(R.id.iv_option);
        optionIcon.setOnClickListener(this);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
        chargeTimeLayout = (LinearLayout) findViewById(R.id.ll_charge_time);
        chargeHourText = (TextView) findViewById(R.id.tv_charge_time_hour);
        chargeMinText = (TextView) findViewById(R.id.tv_charge_time_min);
        //3 ring progress bar initialize
        chargeSpeedBar = (ProgressBar) findViewById(R.id.pb_charge_speed);
        chargeContinuousBar = (ProgressBar) findViewById(R.id.pb_charge_continuous);
        chargeTrickleBar = (ProgressBar) findViewById(R.id.pb_charge_trickle);

        progressSpeedBar = (ProgressBar) findViewById(R.id.pb_progress_speed);
        progressContinuousBar = (ProgressBar) findViewById(R.id.pb_progress_continuous);
        progressTrickleBar = (ProgressBar) findViewById(R.id.pb_progress_trickle);
        // Shrink and grow both scale around the view's centre (pivot 0.5, 0.5 relative to itself),
        // one from full size to nothing and the other back.
        shrinkAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        adScrollView.setOnTouchListener(new ScrollAnimationListener(this));
        // Fades the unlock icon between 80% and 20% opacity over 1.5 s each way, indefinitely,
        // until onStop clears it.
        blinkAnimation = new AlphaAnimation(0.8f, 0.2f);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);

        adCardView = (CardView) findViewById(R.id.adViewContainer);

        // Built in code and added to the card, which onDestroy empties again.
        AdBaseView adContainer = new AdBaseView(getApplicationContext(), 5, "YOUR_FACEBOOK_PLACEMENT_ID",
                600 * 1000, new AdListenerAdapter(this));
        adCardView.setVisibility(View.VISIBLE);
        adCardView.addView(adContainer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_option:
                DisplayUtils.logEvent("CLOSE_LOCK_SCREEN");
                // Turning the setting off here stops BatteryCoreService from showing the lock
                // screen on later starts, because it reads this key on each start.
                preferences.edit().putBoolean("is_show_locksceen", false).apply();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_locksceen_tip), Toast.LENGTH_LONG).show();
                finish();
                break;
            // Makes the same setting change as the option icon, but the activity stays open. The
            // popup, if there is one, is dismissed first.
            case R.id.textview_extend_battery:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                preferences.edit().putBoolean("is_show_locksceen", false).apply();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_locksceen_tip), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.flurry.android.FlurryAgent.logEvent("The_LockSceen_Is_Show");
        // Starts on every resume and stops in onStop, so the clock does not tick while the
        // activity is hidden.
        clock.startTicking();
        unlockIcon.startAnimation(blinkAnimation);
        Log.i(TAG, "onResume" + this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opens in onStart and closes in onStop, covering the visible
        // period.
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        clock.stopTicking();

        Log.i(TAG, "onStop" + this);
        unlockIcon.clearAnimation();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            // batteryReceiver is set in onCreate, so this check matters only if creation failed
            // before registration.
            unregisterReceiver(batteryReceiver);
        }
        // Drops pending countdown messages so ChargeCountdownHandler cannot touch the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        adCardView.removeAllViews();
        // Replacing the content with an empty view detaches the layout. Together with setting
        // rootLayout and lockScreenManager to null, this drops the activity's references to them.
        setContentView(new View(this));
        rootLayout = null;
        lockScreenManager = null;
        System.gc();
    }

    public void setWindowFlags() {
        // show fullscreen over the keyguard
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        // FLAG_DISMISS_KEYGUARD removes a non-secure keyguard when this window shows. A secure
        // keyguard still asks for credentials.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit transition, so the lock screen disappears at once.
        overridePendingTransition(0, 0);
    }

}
