/*
 * Listener for the launcher's interstitial ad that shows the ad as soon as it has loaded; every
 * other callback, including onError, only writes a debug log line tagged Launcher.
 */
package cm.hola.launcher.wallpaper.theme;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class LauncherAdListener
implements InterstitialAdListener {
    final Launcher launcher;

    LauncherAdListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("Launcher", "loadInterstitialAd:onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d("Launcher", "loadInterstitialAd:onInterstitialDismissed");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("Launcher", "loadInterstitialAd:onError");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // show is called on the launcher's interstitialAd field, not on the ad argument, so that
        // field must hold the ad this listener was registered on.
        this.launcher.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Launcher", "loadInterstitialAd:onAdClicked");
    }
}
