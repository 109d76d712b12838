/*
 * Holder for ad type 1: a large layout with title, body, icon, action button, a content area for
 * media and a choices badge. showAd fills the three texts, attaches the ad's media into the
 * content area, loads the badge and icon images, registers the action button with the ad, and then
 * reveals the parent slot through the base class.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public class AdTypeBigView extends AdViewHolder {
  final AdBaseView   adView6;

  private TextView     titleText, bodyText;
  private Button       actionButton;
  private ImageView    adIcon, adIndexIcon;
  private LinearLayout contentLayout;



  public AdTypeBigView(AdBaseView adView, Context context) {
    super(adView, context);
    adView6 = adView;
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout, this, true);
    titleText = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
    bodyText = (TextView) findViewById(R.id.text_native_body);
    adIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
    actionButton = (Button) findViewById(R.id.btn_in_bigadview_type);
    // Container that receives the ad's media view in showAd.
    contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    adIndexIcon = (ImageView) findViewById(R.id.ad_icon_index);
  }

  @Override
  public void showAd(BaseNativeAd ad) {

    titleText.setText(ad.getTitle());
    bodyText.setText(ad.getDescription());
    actionButton.setText(ad.getCallToAction());
    ad.attachMediaView(contentLayout);
    ad.loadAdChoicesIcon(adIndexIcon);
    ad.loadImage(adIcon);
    // The action button is the view handed to the ad for registration.
    ad.registerView(actionButton);
    // Reveal comes last, once the content is filled.
    super.showAd(ad);
  }



}
