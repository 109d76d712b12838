/*
 * Holder for ad type 3: a banner layout with title, body, icon, call-to-action button and choices
 * badge. showAd copies the ad's title, description and call-to-action text, loads the badge and
 * icon images, registers the button with the ad, and finally calls the base showAd to make the
 * parent slot visible.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public class AdTypeBannerView extends AdViewHolder {

  final AdBaseView adView3;

  private TextView   titleText, bodyText;
  private Button     actionButton;
  private ImageView  adIcon,adIndexIcon;



  public AdTypeBannerView(AdBaseView adView, Context context) {
    super(adView, context);
    adView3 = adView;
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.banner_adview_type_layout, this, true);
    bodyText = (TextView) findViewById(R.id.text_native_body);
    titleText = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
    adIcon = (ImageView) findViewById(R.id.img_adview_icon);
    actionButton = (Button) findViewById(R.id.btn_bander_adview);
    adIndexIcon = (ImageView) findViewById(R.id.ad_icon_index);
  }

  @Override
  public void showAd(BaseNativeAd ad) {
    
    titleText.setText(ad.getTitle());
    bodyText.setText(ad.getDescription());
    actionButton.setText(ad.getCallToAction());
    ad.loadAdChoicesIcon(adIndexIcon);
    ad.loadImage(adIcon);
    // The action button, not the icon, is the view handed to the ad for registration.
    ad.registerView(actionButton);
    
    // The base call comes after filling, so the slot appears only with its content in place.
    super.showAd(ad);
  }

}
