/*
 * Hosts the wallpaper category pager. When offline it quits with a toast; otherwise it tints the
 * status bar, inflates the layout, binds the close and from-photo buttons, and asks the shared
 * WallpaperRepository to load categories into PagerSetupCallback. Flurry sessions span onStart to
 * onStop. onDestroy empties the repository's wallpapersByCate collection, which lives in the
 * singleton and would otherwise outlast this screen.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.NativeAdManager;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperEntry;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.AppConfig;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.StatusBarTinter;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class WallpaperActivity extends FragmentActivity {
    TabPageIndicator indicator;
    ViewPager viewPager;
    ArrayList<WallpaperEntry> wallpapers;
    private ImageView cancelButton;
    private Button fromPhotoButton;
    boolean ready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlurryAgent.logEvent("WallpaperActivity");
        // finish() does not return from onCreate, so the method returns explicitly after the toast.
        if(!NetworkUtils.isNetworkAvailable(this)){
        	Toast.makeText(this, R.string.notification_network_set, Toast.LENGTH_LONG).show();
        	this.finish();
        	return;
        }

        // Translucent status is applied only from API level 19 upward, while the tint below is set
        // on every level.
        if (Build.VERSION.SDK_INT >= 19) {
            AppConfig.setTranslucentStatus(true, this);
        }

        // status bar tint
        StatusBarTinter tinter = new StatusBarTinter(this);
        tinter.setTintEnabled(true);
        tinter.setTintColor(getResources().getColor(R.color.foto_wallpaper_bg));

        setContentView(R.layout.foto_wallpaper_layout);
        // bindViews must follow setContentView, because its findViewById lookups return null
        // before the layout is inflated.
        bindViews();
        
    	cancelButton.setOnClickListener(new CloseClickListener(this));
        
        getCacheManager().loadCategories(new PagerSetupCallback(this));
    }

    final void loadNativeAd() {
        // Requests ads from the NativeAdManager singleton; the result goes to ThemeChangeListener,
        // which is given this activity.
        NativeAdManager.getInstance().requestAd("YOUR_PLACEMENT_ID", 2, 1200000L, new ThemeChangeListener(this));
    }
    
    private void bindViews() {
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        indicator = (TabPageIndicator) findViewById(R.id.wallpaper_indicator);
        viewPager = (ViewPager) findViewById(R.id.wallpaper_viewpager);
        fromPhotoButton = (Button) findViewById(R.id.btn_from_photo);
        // The from-photo listener is attached here, while the cancel listener is attached back in
        // onCreate.
        fromPhotoButton.setOnClickListener(new PickerLaunchListener(this));
    }
    
    final WallpaperRepository getCacheManager(){
        return WallpaperRepository.getInstance();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

	@Override
	protected void onDestroy() {
	    // Runs before super.onDestroy, so a later instance starts with an empty wallpapersByCate
	    // in the shared repository.
	    WallpaperRepository.getInstance().wallpapersByCate.clear();
		super.onDestroy();
	}
    
    
}
