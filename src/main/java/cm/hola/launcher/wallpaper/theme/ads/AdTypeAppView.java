/*
 * Holder for ad type 2: it inflates an app-style layout with title, icon and choices badge; showAd
 * sets the title, loads the badge and icon images, registers the icon with the ad, then lets the
 * base class reveal the slot.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public class AdTypeAppView extends AdViewHolder {
  final AdBaseView adView2;
  private TextView   titleText;
  private ImageView  adIcon,adIndexIcon;

  public AdTypeAppView(AdBaseView adView, Context context) {
    super(adView, context);
    adView2 = adView;
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.app_adview_type_layout, this, true);
    titleText = (TextView) findViewById(R.id.text_adview_title);
    adIcon = (ImageView) findViewById(R.id.img_adview_icon);
    adIndexIcon = (ImageView) findViewById(R.id.ad_icon_index);
  }

  @Override
  public void showAd(BaseNativeAd ad) {
    titleText.setText(ad.getTitle());
    ad.loadAdChoicesIcon(adIndexIcon);
    ad.loadImage(adIcon);
    // The icon is the view handed over for registration, where the larger layouts use their action
    // button.
    ad.registerView(adIcon);
    // Called last, so the slot becomes visible only after its content is set.
    super.showAd(ad);
  }
}
