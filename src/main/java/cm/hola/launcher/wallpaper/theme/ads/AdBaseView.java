/*
 * Hidden container for one native ad slot: every constructor stores the slot parameters and, when
 * ads are enabled, asks the native ad manager for an ad. If the manager hands back an ad that is
 * already loaded and differs from the current one, the view builds its type-specific holder on
 * first use and shows it at once; otherwise the callback passed with the request shows the ad when
 * it arrives. The view stays GONE until a holder's showAd makes it visible. currentAd tracks the
 * shown ad for the description, load state and destroy.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public class AdBaseView extends LinearLayout {
  private static final String TAG = AdBaseView.class.getSimpleName();

  // keep invisible ad params
  protected int               adType;
  /**
   * Passed unchanged to the ad manager with each request.
   */
  protected int               style   = 0;
  protected String            placement = null;
  protected boolean           preload = false;

  // seperate different types of view
  protected AdViewHolder      adTypeView = null;

  protected BaseNativeAd      currentAd  = null;

  protected AdListener        listener = null;

  /**
   * Stays -1 when a constructor gives no index; it is passed as-is to the manager.
   */
  protected int               adIndex = -1;

  public AdBaseView(Context context, int adType, String placement, int adIndex, boolean preload, int style) {
    super(context);
    setAdParams(adType, placement, adIndex, preload, style);
  }

  public AdBaseView(Context context, int adType, String placement, boolean preload, int style) {
    super(context);
    setAdParams(adType, placement, -1, preload, style);
  }

  public AdBaseView(Context context, int adType, String placement, int style, AdListener listener) {
    super(context);
    this.listener = listener;
    setAdParams(adType, placement, -1, true, style);
  }

  public AdBaseView(Context context, int adType, String placement, AdListener listener) {
    super(context);
    this.listener = listener;
    setAdParams(adType, placement, -1, false, 0);
  }

  /**
   * Runs inside the constructor, so an override in a subclass executes before that subclass's own
   * field initializers.
   */
  protected void setAdParams(int adType, String placement, int adIndex, boolean preload, int style) {
    this.adType = adType;
    this.style = style;
    this.placement = placement;
    this.preload = preload;
    this.adIndex = adIndex;
    // Hidden until a holder shows an ad, so an empty slot takes no layout space.
    setVisibility(View.GONE);
    // With ads disabled no request is made here; loadCurrentAd can still load later.
    if (AdConfig.isAdEnabled(getContext())) {
      requestAd(adIndex);
    }
  }

  protected void requestAd(int adIndex) {
    loadAd(adIndex);
  }

  public void loadCurrentAd() {
    loadAd(adIndex);
  }

  public Drawable getAdDrawable() {
    if (adTypeView != null) {
      Drawable drawable = adTypeView.getDrawable();
      if (drawable != null) {
        return drawable;
      }
    }
    // Fallback when no holder exists or it yields no drawable; of the holders here, only the
    // shortcut type overrides getDrawable.
    return getResources().getDrawable(R.drawable.appicon);
  }

  public int getAdIndex() {
    return adIndex;
  }

  protected void loadAd(int adIndex) {
    // An ad returned now is shown only if already loaded; otherwise display is left to the
    // callback passed here.
    BaseNativeAd ad = NativeAdManager.getInstance().obtainNativeAd(placement, adIndex, new AdViewLoadCallbackAlt(this), style, preload);
    // The same instance as currentAd is skipped, so an ad is not shown twice.
    if (ad != null && ad != currentAd) {
      if (ad.isLoaded()) {
          if (adTypeView == null) {
            createAdTypeView();
          }
        adTypeView.showAd(ad);
        currentAd = ad;
      } 
    }
  }

  /** 重新加载当前广告位 */
  public void reloadAd() {
    // Nothing is shown synchronously here; AdViewLoadCallback displays the ad when the manager
    // reports it.
    NativeAdManager.getInstance().preloadAd(placement, adIndex, new AdViewLoadCallback(this), style, preload);
  }

  /** The shown ad's text, or null when nothing has been shown. */
  public String getDescription() {
    return currentAd != null ? currentAd.getDescription() : null;
  }

  /** Releases the shown ad; the next load starts afresh. */
  public void destroy() {
    if (currentAd != null) {
      currentAd.destroy();
      currentAd = null;
    }
  }

  public boolean getIsLoadSuccessed() {
    // False both when no ad was shown and when the current ad reports it is not loaded.
    return currentAd != null ? currentAd.isLoaded() : false;
  }

  /**
   * Builds the holder for adType 1 to 6 and adds it as a child of this view.
   */
  public void createAdTypeView() {
    switch (adType) {
      case 1:
        adTypeView = new AdTypeBigView(this, getContext());
    
        break;
      case 2:
        adTypeView = new AdTypeAppView(this, getContext());

        break;

      case 3:
        adTypeView = new AdTypeBannerView(this, getContext());

        break;
      case 4:
        adTypeView = new AdTypeThemeView(this, getContext());
        break;
      case 5:
        adTypeView = new AdTypeBigInThemeView(this, getContext());
        break;

      case 6:
        adTypeView = new AdTypeShortcutView(this, getContext());
        break;
    }
    // An adType outside 1 to 6 leaves adTypeView null, which addView rejects by throwing.
    addView(adTypeView);
  }
}
