/*
 * Ad listener for AdVIewPagerListContent that asks its pager to refresh each time an ad finishes
 * loading. Failures and clicks are ignored.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

class SourceDataListener implements AdListener
{
    final AdVIewPagerListContent owner;

    SourceDataListener(AdVIewPagerListContent owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(BaseNativeAd baseNativeAd)
    {
        owner.pager.refresh();

        Log.d("launcher", "sourceDataChange: suc ads");
    }

    @Override
    public void onAdFailed(BaseNativeAd baseNativeAd)
    {

    }

    @Override
    public void onAdClicked(BaseNativeAd baseNativeAd)
    {

    }
}
