/*
 * Ad callback that, once a native ad loads, marks the activity ready and turns ads on in each
 * fragment the fragment manager already holds. Ad clicks and failures are ignored.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.support.v4.app.Fragment;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;

import java.util.List;

class ThemeChangeListener implements AdListener {
    final WallpaperActivity activity;

    ThemeChangeListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(BaseNativeAd ad) {
        // Set first so that fragments the pager adapter creates later receive ready as true
        // through WallpaperFragment.newInstance.
        activity.ready = true;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                // Every fragment in getFragments() must be a WallpaperFragment, because each one is cast
                // without a check.
                WallpaperFragment fragment = (WallpaperFragment) fragments.get(i);
                // Null slots in the fragment list are skipped.
                if (fragment != null) {
                    fragment.showAds = true;
                    fragment.refreshAds();
                }
            }
        }
    }

    @Override
    public void onAdClicked(BaseNativeAd ad) {
    }

    @Override
    public void onAdFailed(BaseNativeAd ad) {
    }
}
