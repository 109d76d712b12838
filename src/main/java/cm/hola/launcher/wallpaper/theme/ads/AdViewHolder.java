/*
 * Base for the per-type ad layouts: each subclass fills its own views and then calls showAd here,
 * which makes the owning slot visible; getDrawable returns null unless a subclass overrides it.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public class AdViewHolder extends LinearLayout {

  final AdBaseView    adView;
  

  public AdViewHolder(AdBaseView adView, Context context) {
    super(context);
    this.adView = adView;
  

  }



  public void showAd(BaseNativeAd ad) {
    // Turns the parent from GONE to VISIBLE, undoing the hiding done in setAdParams.
    adView.setVisibility(View.VISIBLE);

  }

  public Drawable getDrawable() {
    return null;
  }

}
