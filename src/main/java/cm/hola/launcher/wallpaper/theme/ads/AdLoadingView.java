/*
 * Ad slot that, unlike its parent, is visible at once and lays a loading layout with a spinner
 * over itself while the ad loads. Each load inflates that layout and starts a timer; a timer task
 * posts to a handler which, on the thread that created the view, stops the spinner and, if no ad
 * arrived, shows an error panel. Tapping that panel restarts the timer and asks the manager to
 * reload. The flags timedOut and adLoaded are shared with the callbacks and timer tasks and decide
 * which of those paths still act.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;
import cm.hola.launcher.wallpaper.theme.view.ProgressBarCircularIndeterminate;

import java.util.Timer;

public class AdLoadingView extends AdBaseView implements OnClickListener {
  static final String          TAG           = AdLoadingView.class.getSimpleName();

  View                                         loadingView;
  private RelativeLayout                       loadingContainer, errorContainer;
  private TextView                             loadingText, errorText;
  private ProgressBarCircularIndeterminate progressBar;
  /**
   * Created on each load; timer tasks post here so UI changes happen off the timer thread.
   */
  Handler                                      handler;
  Timer                                        timer;
  /**
   * True once the spinner was stopped or a timeout fired; timer tasks skip while it is true, and
   * onClick reloads only when it is true.
   */
  boolean                                      timedOut      = false;
  /**
   * True once an ad is shown; stopLoadingAnimation then drops the loading views instead of showing
   * the error.
   */
  boolean                                      adLoaded      = false;



  public AdLoadingView(Context context, int adType, String placement, boolean preload, int style) {
    super(context, adType, placement, preload, style);
  }

  public AdLoadingView(Context context, int adType, String placement, AdListener listener) {
    super(context, adType, placement, listener);
  }

  public AdLoadingView(Context context, int adType, String placement, int style, AdListener listener) {
    super(context, adType, placement, style, listener);
  }

  /**
   * Replaces the parent's version: there is no ads-enabled check, the view shows at once, and
   * being offline yields a toast instead of a request.
   */
  @Override
  protected void setAdParams(int adType, String placement, int adIndex, boolean preload, int style) {
    this.adType = adType;
    this.style = style;
    this.placement = placement;
    this.preload = preload;
    this.adIndex = adIndex;
    setVisibility(View.VISIBLE);
    if (NetworkUtils.isNetworkAvailable(getContext())) {
    requestAd(this.adIndex);
    } else {
    	Toast.makeText(getContext(), R.string.notification_network_set, Toast.LENGTH_SHORT).show();
    }
  }

  final void stopLoadingAnimation() {
    // Returns early once torn down after a successful load, since both references are nulled then.
    if (loadingView == null || progressBar == null) {
      return;
    }
    // Marks the load settled so pending timer tasks do not fire another timeout.
    timedOut = true;
    progressBar.stopAnimate();
    if (adLoaded) {
      progressBar = null;
      loadingView = null;
    } else {
      loadingContainer.setVisibility(View.INVISIBLE);
      errorContainer.setVisibility(View.VISIBLE);
      errorText.setText(R.string.load_failed_and_reload);
    }
  }

  @Override
  public void reloadAd() {
    NativeAdManager.getInstance().preloadAd(placement, adIndex, new AdLoadCallback(this), style, preload);
  }



  @Override
  protected void loadAd(int adIndex) {
    // The loading layout and timer go up before the request, so they cover the slot while waiting.
    initLoadingViews();
    BaseNativeAd ad = NativeAdManager.getInstance().obtainNativeAd(placement, adIndex, new AdLoadCallbackForLoading(this), style, preload);
    if (ad != null && ad != currentAd) {
      if (ad.isLoaded()) {
        if (adTypeView == null) {
          adLoaded = true;
          removeAllViews();
          stopLoadingAnimation();
          if (timer != null) {
            timer.cancel();
          }
          createAdTypeView();
        } else {
          // This call's loading layout and timer lie over the ad view already shown: drop them.
          adLoaded = true;
          removeView(loadingView);
          stopLoadingAnimation();
          timer.cancel();
        }
        adTypeView.showAd(ad);
        currentAd = ad;
      } 
    }
  }

  private void initLoadingViews() {
    loadingView = LayoutInflater.from(getContext()).inflate(R.layout.animate_before_ad_load_success, null);
    loadingContainer = (RelativeLayout) loadingView.findViewById(R.id.ad_wait_animate);
    progressBar = (ProgressBarCircularIndeterminate) loadingView.findViewById(R.id.indeterminate_progress);
    errorContainer = (RelativeLayout) loadingView.findViewById(R.id.animate_for_ad_load_failed);
    loadingText = (TextView) loadingView.findViewById(R.id.txt_loading);
    errorText = (TextView) loadingView.findViewById(R.id.txt_error);
    errorContainer.setOnClickListener(this);
    addView(loadingView);
    handler = new LoadingTimeoutHandler(this);
    timer = new Timer();
    timer.schedule(new LoadingTimeoutTask(this), 20000, 2000);// first check after 20s, then every 2s
  }

  /**
   * Text colors reach only loading views that already exist; layouts inflated by a later load keep
   * their own colors.
   */
  public void applyTheme() {
    Drawable bg = getResources().getDrawable(cm.hola.launcher.wallpaper.theme.R.drawable.shortcutkey_bg);
    this.setBackground(bg);

    if (loadingText != null) {
      loadingText.setTextColor(getResources().getColor(cm.hola.launcher.wallpaper.theme.R.color.white));
    }
    if (errorText != null) {
      errorText.setTextColor(getResources().getColor(cm.hola.launcher.wallpaper.theme.R.color.white));
    }

  }

  @Override
  public void onClick(View v) {
    // Acts only while the reload prompt shows after a timeout or failure with no ad; taps at other
    // times do nothing.
    if (errorText.getText().toString().equals(getResources().getString(cm.hola.launcher.wallpaper.theme.R.string.load_failed_and_reload)) && timedOut && !adLoaded) {

      timedOut = false;
      // A fresh Timer is used because the previous one may be cancelled, and a cancelled Timer
      // accepts no new tasks.
      timer = new Timer();
      timer.schedule(new ReloadTimeoutTask(this), 20000, 2000);
      reloadAd();
      progressBar.startAnimate();
      loadingContainer.setVisibility(View.VISIBLE);
      // Back to the spinner state, so a failure or timeout of this reload can show the prompt
      // again.
      errorContainer.setVisibility(View.INVISIBLE);
    }

  }

}
