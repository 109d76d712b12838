/*
 * Full-screen carousel of downloadable themes. onCreate reads the starting page from the
 * "position" extra, tints the status bar and binds the views. If ThemeConstants.themeList is
 * already filled, it reuses that list and builds the pager at once. Otherwise it fetches the list
 * through ThemeDetailCallback, or shows a toast and finishes when offline. fragmentLayout is an
 * overlay, visible from bindViews until setupPager or a download result hides it. downloadTheme
 * counts its calls and finishes the activity on the fourth.
 */
package cm.hola.launcher.wallpaper.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.download.ThemeListLoader;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.StatusBarTinter;
import cm.hola.launcher.wallpaper.theme.model.ThemeAdapter;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

public class ThemeDetailActivity extends Activity {
	private static final String TAG = ThemeDetailActivity.class.getSimpleName();
	RecyclerViewPager themePager;
	private LayoutManager layoutManager;
	/**
	 * Starts empty; when the shared list exists, this field is set to that same list object rather
	 * than a copy.
	 */
	List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
	private ImageView backButton;
	TextView applyButton;
	ProgressBar downloadProgress;
	FrameLayout fragmentLayout;
	int selectedIndex;
	/**
	 * Counts calls to downloadTheme for the whole life of the activity and is never reset: calls 1
	 * to 3 proceed, and call 4 finishes the activity.
	 */
	private int retryCount = 0;
	/**
	 * The page shown first. onCreate overwrites it from the intent, defaulting to 1, and
	 * setupPager scrolls to it.
	 */
	private int initialPosition = 1;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void enableTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		initialPosition = intent.getIntExtra("position", 1);

		enableTranslucentStatus();
		setContentView(R.layout.foto_theme_details_layout);
		StatusBarTinter tinter = new StatusBarTinter(this);
		tinter.setTintEnabled(true);
		tinter.setTintColor(Color.parseColor("#aa1bd2a4"));
		bindViews();

		// On the cached path the overlay is hidden right after the pager is built; on the network
		// path it stays visible here.
		if (ThemeConstants.themeList != null) {
			themeList = ThemeConstants.themeList;
			setupPager();
			fragmentLayout.setVisibility(View.INVISIBLE);
		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {
				ThemeListLoader themeLoader = new ThemeListLoader();
				themeLoader.loadThemeList(new ThemeDetailCallback(this));
			} else {
				Toast.makeText(ThemeDetailActivity.this, R.string.network_connect_error,
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onDestroy() {
		// An empty View is swapped in so the pager and its pages leave the window before
		// destruction, then a collection is requested.
		View view = new View(this);
		setContentView(view);
		System.gc();
		super.onDestroy();
	}

	private void bindViews() {
		themePager = (RecyclerViewPager) findViewById(R.id.guide_theme_recyclerViewPager);
		backButton = (ImageView) findViewById(R.id.foto_iv_switch_back);
		applyButton = (TextView) findViewById(R.id.foto_theme_apply);
		downloadProgress = (ProgressBar) findViewById(R.id.foto_theme_download_progressbar);
		backButton.setOnClickListener(new ThemeDetailFinishClickListener(this));
		applyButton.setOnClickListener(new ThemeDownloadClickListener(this));

		fragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);
		// The overlay gets a touch listener and a click listener and starts visible, so it covers
		// the screen until it is hidden.
		fragmentLayout.setOnTouchListener(new DetailTouchBlocker(this));
		fragmentLayout.setVisibility(View.VISIBLE);
		fragmentLayout.setOnClickListener(new DetailNoopClickListener(this));
	}

	final void downloadTheme(final ThemeInfo theme) {
		retryCount++;
		if (retryCount > 3) {
			finish();
		} else {
			// A theme with no download URL is reported as a network error. The button, the
			// progress bar and the overlay are restored so another attempt is possible.
			if (theme.getDownload() == null) {
				Toast.makeText(ThemeDetailActivity.this, R.string.network_connect_error,
						Toast.LENGTH_LONG).show();
				applyButton.setEnabled(true);
				applyButton.setBackground(getResources().getDrawable(R.drawable.selector_apply_theme_click));
				downloadProgress.setVisibility(View.INVISIBLE);
				fragmentLayout.setVisibility(View.INVISIBLE);
			} else {
				ThemeListLoader themeLoader = new ThemeListLoader();
				String url = theme.getDownload();
				// The download goes to the mode plus "tmp" in the theme root directory; for
				// example, mode "7" writes the file "7tmp".
				File f = new File(ThemeFileUtils.getThemeRootDir(), theme.getMode() + "tmp");
				themeLoader.fetch(url, new ThemeDownloadHandler2(this, f, theme));
			}
		}
	}

	final void setupPager() {
		// scrollToPosition comes last, once the adapter and the layout manager are set; without a
		// layout manager the scroll would have nothing to act on.
		themePager.setAdapter(new ThemeAdapter(this, themeList));
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		themePager.setLayoutManager(layoutManager);
		// Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
		// re-measuring itself.
		themePager.setHasFixedSize(true);
		themePager.addOnPageChangedListener(new ThemePageSelectedListener(this));
		themePager.addOnScrollListener(new ThemeDetailScrollListener(this));
		themePager.addOnLayoutChangeListener(new CarouselLayoutListener(this));
		themePager.scrollToPosition(initialPosition);
	}
}
