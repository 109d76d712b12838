package cm.hola.launcher.wallpaper.theme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "ad_shortcutview_reload", shows the next ad in an ad shortcut (style 1101) and its icon.
 */
class ReloadReceiver extends BroadcastReceiver {
    final CustomizeItemAppView owner;

    ReloadReceiver(CustomizeItemAppView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.adView != null) {
            owner.adView.loadCurrentAd();
            if (owner.centerImage != null) {
                owner.centerImage.setImageDrawable(owner.getDrawable());
            }
            owner.invalidate();
        }
    }
}
