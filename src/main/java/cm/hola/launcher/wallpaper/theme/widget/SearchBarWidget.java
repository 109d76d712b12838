/*
 * Inflates a search bar layout into itself and hands its button's clicks to
 * SearchBarWidgetClickListener. Setup also creates a Facebook interstitial ad object and zeroes a
 * timestamp, both kept in fields for the widget.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.R;

public class SearchBarWidget extends RelativeLayout {

	private Button searchButton;
	private RelativeLayout searchView;
	private com.facebook.ads.InterstitialAd adView;
	private long lastTime;

	public SearchBarWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarWidget(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar, this, true);
		searchView = (RelativeLayout) findViewById(R.id.rl_searchview);
		// The button is looked up inside searchView, so it must be a child of rl_searchview in
		// this layout.
		searchButton = (Button) searchView.findViewById(R.id.top_searchButton);
		// Only constructs the ad object; nothing here loads or shows it.
		adView = new com.facebook.ads.InterstitialAd(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");

		lastTime = 0;

		searchButton.setOnClickListener(new SearchBarWidgetClickListener(this));

	}

}
