/*
 * Holder for ad type 5: a large layout used inside themes, with title, body, icon, action button,
 * a content area for media and a choices badge. showAd fills the texts, loads the badge, attaches
 * the ad's media into the content area, loads the icon, registers the action button and then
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

public class AdTypeBigInThemeView extends AdViewHolder {
  final AdBaseView  adView4;

  private TextView    titleText, bodyText;
  private Button      actionButton;
  private ImageView   adIcon, adIndexIcon;
  private LinearLayout contentLayout;


  public AdTypeBigInThemeView(AdBaseView adView, Context context) {
    super(adView, context);
    adView4 = adView;
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.bigadview_in_theme_layout, this, true);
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
    ad.loadAdChoicesIcon(adIndexIcon);
    // The ad places its media into contentLayout; this holder keeps no reference to the media
    // view.
    ad.attachMediaView(contentLayout);
    ad.loadImage(adIcon);
    ad.registerView(actionButton);
    // Reveal comes last, once texts, images and registration are in place.
    super.showAd(ad);

  }

}
