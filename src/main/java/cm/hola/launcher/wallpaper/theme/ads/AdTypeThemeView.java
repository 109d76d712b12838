/*
 * Holder for ad type 4: a theme-style layout with a title, a media area, an action button and a
 * choices badge, but no icon or body text. showAd sets the title, attaches the media, sets the
 * call-to-action text, loads the badge, registers the button and then reveals the parent slot.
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

public class AdTypeThemeView extends AdViewHolder {
  final AdBaseView   adView5;

  private TextView     titleText;
  private Button       actionButton;
  private ImageView    adIndexIcon;
  private LinearLayout contentLayout;


  public AdTypeThemeView(AdBaseView adView, Context context) {
    super(adView, context);
    adView5 = adView;
    initViews();
  }

  private void initViews() {

    LayoutInflater.from(getContext()).inflate(R.layout.bigadview_theme_layout, this, true);
    // Receives the ad's media view in showAd.
    contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    titleText = (TextView) findViewById(R.id.text_theme_adviewtitle);
    actionButton = (Button) findViewById(R.id.btn_theme_adview);
    adIndexIcon = (ImageView) findViewById(R.id.ad_icon_index);
  }

  @Override
  public void showAd(BaseNativeAd ad) {

    titleText.setText(ad.getTitle());
    ad.attachMediaView(contentLayout);
    actionButton.setText(ad.getCallToAction());
    ad.loadAdChoicesIcon(adIndexIcon);
    ad.registerView(actionButton);
    // The base call makes the owning slot visible after the content is set.
    super.showAd(ad);
  }

}
