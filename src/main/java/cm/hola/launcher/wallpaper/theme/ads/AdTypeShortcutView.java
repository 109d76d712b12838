/*
 * Holder for ad type 6: a shortcut-style icon with a name and choices badge; showAd fills the
 * name, loads the badge and icon, registers the icon, and reveals the slot. It is the one holder
 * here that overrides getDrawable, returning the icon's current drawable.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

public class AdTypeShortcutView extends AdViewHolder {
  final AdBaseView adView7;

  private TextView   titleText;
  private ImageView  adIcon,adIndexIcon;

  public AdTypeShortcutView(AdBaseView adView, Context context) {
    super(adView, context);
    adView7 = adView;
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.shortcut_type_layout, this, true);
    adIcon = (ImageView) findViewById(R.id.TII_center_image);
    titleText = (TextView) findViewById(R.id.TII_custom_item_name);
    adIndexIcon = (ImageView) findViewById(R.id.ad_icon_index);
  }

  @Override
  public void showAd(BaseNativeAd ad) {
    titleText.setText(ad.getTitle());
    ad.loadAdChoicesIcon(adIndexIcon);
    ad.loadImage(adIcon);
    ad.registerView(adIcon);
    super.showAd(ad);
  }

  @Override
  public Drawable getDrawable() {
    // Null until the icon has an image; AdBaseView.getAdDrawable then falls back to the app icon.
    return adIcon.getDrawable();
  }

}
