/*
 * Wraps one Facebook NativeAd. Built with a listener, it creates and loads its own ad; built
 * without one, it only serves an ad handed over by bindAd. All content and view calls read the
 * wrapped NativeAd directly, so they need a loaded or bound ad and cannot follow destroy.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import cm.hola.launcher.wallpaper.theme.ads.AdConfig;
import cm.hola.launcher.wallpaper.theme.ads.AdListener;

import java.util.Calendar;

public class FacebookNativeAd extends BaseNativeAd {

    private NativeAd facebookAd;
    
    public FacebookNativeAd(Context context, int size, AdListener l, String placementId, long interval) {
        super(context, size, l, placementId, interval);
        initAdLoader();
    }
    
    public FacebookNativeAd(Context context, int size, String placementId, long interval) {
        super(context, size, null, placementId, interval);
    }
    
    public void bindAd(NativeAd ad) {
    	// A bound ad counts as freshly loaded, so isExpired measures from this moment.
    	facebookAd = ad;
        lastTime = Calendar.getInstance().getTimeInMillis();
        loaded = true;
        // Replaces the ad's listener so its later events update this wrapper.
        facebookAd.setAdListener(new FacebookAdEventListener(this));
    }

    private void initAdLoader() {
        facebookAd = new NativeAd(context, placementId);
        facebookAd.setAdListener(new FacebookAdEventHandler(this));
    }

    @Override
    public void load() {
    	// Returns before touching the ad when AdConfig.canLoadAds is false; the outcome arrives
    	// through FacebookAdEventHandler.
    	if(!AdConfig.canLoadAds(context))
            return;
        if(facebookAd != null)
            facebookAd.loadAd();
    }

    @Override
    public void destroy() {
        if(facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
            // Once destroyed, facebookAd is null and the content methods throw
            // NullPointerException.
            listener = null;
        }
    }

    @Override
    public String getTitle() {
        return facebookAd.getAdTitle();
    }

    @Override
    public String getCallToAction() {
        return facebookAd.getAdCallToAction();
    }

    @Override
    public String getDescription() {
        return facebookAd.getAdBody();
    }

    @Override
    public void loadImage(ImageView ivImage) {
        NativeAd.downloadAndDisplayImage(facebookAd.getAdIcon(), ivImage);
    }

    @Override
    public void attachMediaView(LinearLayout parent) {
        parent.removeAllViews();
        MediaView mv = new MediaView(context);
        // Width fills the parent and height wraps content, unlike the Du image, which fills both.
        mv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mv.setNativeAd(facebookAd);
        parent.addView(mv);
    }

    @Override
    public void registerView(View view) {
        facebookAd.registerViewForInteraction(view);
    }

    @Override
    public void loadAdChoicesIcon(ImageView ivAdChoices) {
        NativeAd.downloadAndDisplayImage(facebookAd.getAdChoicesIcon(), ivAdChoices);
    }
}
