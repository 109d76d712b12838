/*
 * In-app browser screen with a search field, a WebView with back, forward and stop buttons, a grid
 * of four shortcut sites, and two ad slots. onCreate binds the views and configures the WebView.
 * initHotApps then builds the grid data, and setupListeners attaches the adapter and the input
 * listeners and finally loads the ads. Separate listener classes are each handed this activity.
 * Flurry sessions open in onStart and close in onStop.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cm.hola.launcher.wallpaper.theme.ads.AdLoadingView;

public class NewSearchActivity extends Activity implements View.OnClickListener {
	EditText searchEdit;
	FrameLayout editContentFrame;
	ImageView closeImage;
	ImageView backImage;
	ImageView forwardImage;
	WebView webView;
	ProgressBar progressBar;
	ImageView clearImage;
	ScrollView adScrollView;
	private RelativeLayout adContainer;
	private LinearLayout bigAdContainer;
	private LinearLayout bigAdContainerSecondary;
	private AdLoadingView adViewMain;
	private AdLoadingView adViewSecondary;
	RelativeLayout forwardBackLayout;
	private GridView gridHotApp;
	private List<HashMap<String, Object>> hotAppItems;
	private SimpleAdapter hotAppAdapter;
	private String[] appNames;
	private int[] iconResIds;
	/**
	 * Parallel to appNames and iconResIds: index i in each array describes the same shortcut. The
	 * array is dropped in onDestroy.
	 */
	String[] siteUrls;
	private TextView bannerTip;
	private ImageView searchBarImage;
	/**
	 * Created during field initialisation, so it already exists when setupListeners puts it on
	 * searchBarImage.
	 */
	private View.OnClickListener searchBarClickListener = new SearchButtonClickListener(NewSearchActivity.this);

	@Override
	protected void onStart() {
		super.onStart();
		// Each session opened here is closed by onEndSession in onStop.
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.flurry.android.FlurryAgent.logEvent("SearchActivity");

		// Translucent status and navigation flags exist only from KitKat on, so older devices keep
		// opaque bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.new_search_layout);
		forwardBackLayout = (RelativeLayout) findViewById(R.id.rel_forwardandback);

		forwardImage = (ImageView) findViewById(R.id.img_search_forward);
		forwardImage.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.img_search_back);
		backImage.setOnClickListener(this);
		closeImage = (ImageView) findViewById(R.id.img_search_close);
		closeImage.setOnClickListener(this);

		editContentFrame = (FrameLayout) findViewById(R.id.frag_edit_content);
		bannerTip = (TextView) findViewById(R.id.text_banner_tip);
		searchEdit = (EditText) findViewById(R.id.edit_insearch);
		clearImage = (ImageView) findViewById(R.id.img_clear_editcontent);
		searchBarImage = (ImageView) findViewById(R.id.img_search_bar_insearch);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar_insearch);
		webView = (WebView) findViewById(R.id.web_view_insearch);
		// The chrome client and the web view client are both bound to this activity, and the
		// settings are applied before any page is loaded.
		webView.setWebChromeClient(new SearchChromeClient(NewSearchActivity.this));
		WebSettings settings = webView.getSettings();

		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new SearchWebViewClient(this));
		adScrollView = (ScrollView) findViewById(R.id.scroll_adview_insearch);
		bigAdContainerSecondary = (LinearLayout) findViewById(R.id.ll_bigadview2_container);
		bigAdContainer = (LinearLayout) findViewById(R.id.ll_big_adview_container);
		gridHotApp = (GridView) findViewById(R.id.grid_hotapp);
		adContainer = (RelativeLayout) findViewById(R.id.rel_adview_insearch);
		// initHotApps must run before setupListeners, which hands the adapter built here to the
		// grid; in the other order the grid would be given a null adapter.
		initHotApps();
		setupListeners();
	}

	private void initHotApps() {
		hotAppItems = new ArrayList<>();
		siteUrls = new String[] { "https://www.facebook.com", "https://twitter.com",
				"https://www.youtube.com", "https://www.google.com/maps" };
		appNames = new String[] { "FaceBook", "Twitter", "YouTube", "GoogleMap" };
		iconResIds = new int[] { R.drawable.icon_search_facebook, R.drawable.icon_search_twitter,
				R.drawable.icon_search_youtube, R.drawable.icon_search_googlemap };
		// One map per shortcut with keys "img" and "name", which the SimpleAdapter binds to the
		// image and the text view of each grid cell.
		for (int i = 0; i < appNames.length; i++) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("img", iconResIds[i]);
			map.put("name", appNames[i]);
			hotAppItems.add(map);
		}
		hotAppAdapter = new SimpleAdapter(getApplicationContext(), hotAppItems,
				R.layout.foto_search_subs_items, new String[] { "img", "name" },
				new int[] { R.id.img_search_tag, R.id.text_search_tag });
	}

	private void setupListeners() {
		gridHotApp.setAdapter(hotAppAdapter);
		gridHotApp.setOnItemClickListener(new SearchSuggestionClickListener(NewSearchActivity.this));

		searchEdit.setOnKeyListener(new SearchKeyListener(NewSearchActivity.this));
		searchBarImage.setOnClickListener(searchBarClickListener);
		searchEdit.addTextChangedListener(new SearchTextWatcher(NewSearchActivity.this));

		clearImage.setOnClickListener(new SearchClearClickListener(NewSearchActivity.this));

		// Ads load last, after every listener is in place.
		loadAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and leaves the screen only when there is no earlier
		// page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Ad views are detached from their containers before teardown; only the top container and
		// the secondary container hold ad views, so only they are cleared.
		siteUrls = null;
		adContainer.removeAllViews();
		bigAdContainerSecondary.removeAllViews();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Handles only the three toolbar buttons registered in onCreate and ignores any other id.
		// Close stops the current page load and does not leave the screen.
		switch (v.getId()) {
		case R.id.img_search_back:
			webView.goBack();
			break;
		case R.id.img_search_forward:
			webView.goForward();
			break;
		case R.id.img_search_close:
			webView.stopLoading();
			break;
		default:
			break;
		}
	}

	private void loadAds() {
		// Both ad views use the same type and duration arguments and differ only in placement id.
		// Each container is made visible before an ad view is added.
		adViewMain = new AdLoadingView(getApplicationContext(),
				1, "FB_PLACEMENT_ID_SEARCH_TOP", true,
				1200000);
		bigAdContainer.setVisibility(View.VISIBLE);
		adContainer.addView(adViewMain);

		adViewSecondary = new AdLoadingView(getApplicationContext(),
				1, "FB_PLACEMENT_ID_SEARCH_BOTTOM", true,
				1200000);
		bigAdContainerSecondary.setVisibility(View.VISIBLE);
		bigAdContainerSecondary.addView(adViewSecondary);
	}

	/**
	 * Hides the soft keyboard by passing the search field's window token; not private, so the
	 * listener classes in this package can call it.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchEdit.getWindowToken(), 0);
	}
}
