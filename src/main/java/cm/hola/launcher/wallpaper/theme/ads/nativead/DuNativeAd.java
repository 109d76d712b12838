/*
 * Wraps one Du native ad in one of two modes. Built with a listener, it owns a loader for the
 * placement and loads itself; built without one, it only serves the ad a batch listener binds
 * through bindNativeAd. Each content and view method reads the bound ad when one is set and falls
 * back to the loader otherwise.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;

import cm.hola.launcher.wallpaper.theme.ads.AdConfig;
import cm.hola.launcher.wallpaper.theme.ads.AdListener;

import com.duapps.ad.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

public class DuNativeAd extends BaseNativeAd {

    private com.duapps.ad.e loader = null;
    private c_2 adListener;
    private com.duapps.ad.entity.a.a_2 nativeAd = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    public DuNativeAd(Context context, int size, AdListener l, String placementId, long interval) {
        super(context, size, l, placementId, interval);
        initAdLoader();
    }
    
    /**
     * Creates no loader, so load does nothing and the content calls need bindNativeAd first.
     */
    public DuNativeAd(Context context, int size, String placementId, long interval) {
        super(context, size, null, placementId, interval);
    }

    /**
     * Marks the ad loaded and stamps lastTime as if a load had just finished, so isExpired
     * measures from here.
     */
    public void bindNativeAd(com.duapps.ad.entity.a.a_2 _nativeAd) {
        nativeAd = _nativeAd;
        lastTime = Calendar.getInstance().getTimeInMillis();
        loaded = true;
    }

    private void initAdLoader() {
        // placementId must hold a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        loader = new com.duapps.ad.e(context, Integer.valueOf(placementId), 2);
        adListener = new DuNativeAdListener(this);
    }

    @Override
    public void load() {
        // Skipped silently when AdConfig.canLoadAds is false or no loader exists; the outcome
        // arrives later through DuNativeAdListener.
        if(loader!=null  && AdConfig.canLoadAds(context)) {
            loader.a(adListener);
            loader.c();
        }
    }

    @Override
    public void destroy() {
        if(loader != null) {
            loader.d();
            loader = null;
            // The listener is cleared only in the loader branch, so a bound child keeps its
            // listener after destroy.
            listener = null;
        }
        if(nativeAd != null)
            nativeAd.g();
    }

    @Override
    public String getTitle() {
        return nativeAd!=null ? nativeAd.f() : loader.e();
    }

    @Override
    public String getDescription() {
        return nativeAd!=null ? nativeAd.e() : loader.f();
    }

    @Override
    public String getCallToAction() {
        return nativeAd!=null ? nativeAd.d() : loader.i();
    }

    @Override
    public void loadImage(ImageView ivImage) {
        if(nativeAd!=null)
            imageLoader.displayImage(nativeAd.c(), ivImage);
        else
            imageLoader.displayImage(loader.g(), ivImage);
    }

    @Override
    public void attachMediaView(LinearLayout parent) {
        // Clears the parent first so repeated calls leave a single image, which fills the parent
        // and is center-cropped.
        parent.removeAllViews();
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(nativeAd!=null)
            imageLoader.displayImage(nativeAd.b(), iv);
        else
            imageLoader.displayImage(loader.h(), iv);
        parent.addView(iv);
    }

    @Override
    public void registerView(View view) {
        // Any exception from registering the view is printed and swallowed rather than passed to
        // the caller.
        try {
            if(nativeAd!=null)
                nativeAd.a(view);
            else
                loader.a(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAdChoicesIcon(ImageView ivAdChoices) {
        // Shows a bundled drawable instead of an icon taken from the ad.
        ivAdChoices.setImageResource(R.drawable.ad_choice);
    }

}
