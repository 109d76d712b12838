/*
 * A linear layout that inflates an ad container and adds an AdBaseView to it once that view
 * reports a successful load. Callers call loadAd to create or reload the view, then
 * attachAdIfReady to show it.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;

public class ContentLayout extends LinearLayout
{
	RelativeLayout adContainer;
	AdBaseView adView;
	boolean adAttached;
	
	public ContentLayout(Context context)
	{
		super(context);
		initViews();
	}
	
	public ContentLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}
	
	public ContentLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}
	
	public void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.adview_content_layout, this, true);
		adContainer = (RelativeLayout)findViewById(R.id.rel_adview_content);
		adAttached = false;
	}
	
	public void loadAd()
	{
		if (adView != null)
		{
			adView.loadCurrentAd();
		}
		else
		{
			// The first call only constructs the view; later calls ask the existing view to load
			// its current ad.
			adView = new AdBaseView(getContext(), 3, "YOUR_FACEBOOK_PLACEMENT_ID", 1800000, new ContentAdListener(this));
		}
	}
	
	public boolean attachAdIfReady()
	{
		// Once the view is attached, later calls return true without touching the container, so
		// the view is added only once.
		if (!adAttached)
		{
			if (adView == null || !adView.getIsLoadSuccessed()) return false;
			
			adAttached = true;
			adContainer.removeAllViews();
			adContainer.addView(adView);
		}
		return true;
	}
}
