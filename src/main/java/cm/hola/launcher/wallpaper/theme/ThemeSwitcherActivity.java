/*
 * Grid of themes to choose from. If a saved list file named after ThemeConstants.themeListVersion
 * exists, it is parsed, copied into the shared ThemeConstants.themeList and shown at once, and
 * then an ad request is made. Otherwise the list is fetched through ThemeListLoadCallback, or the
 * activity finishes with a toast when offline. addPlaceholderThemes inserts two filler entries and
 * refreshes the grid. A result from request 1 with result code 2 sends a launcher broadcast and
 * closes the screen.
 */
package cm.hola.launcher.wallpaper.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import cm.hola.launcher.wallpaper.theme.ads.NativeAdManager;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.download.ThemeListLoader;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

public class ThemeSwitcherActivity extends Activity {

	private ImageView backButton;
	/**
	 * Null until a list is shown, and addPlaceholderThemes calls notifyDataSetChanged on it, so
	 * that method must run only after the adapter exists.
	 */
	ThemeGridAdapter themeAdapter = null;

	List<ThemeInfo> themeList;
	GridView themeGrid;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void enableTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Requests native ads for the theme placement with count 2; ThemeSwitcherAdListener receives
	 * the outcome.
	 */
	final void loadRemoteThemes() {
        NativeAdManager.getInstance().requestAd("FB_PLACEMENT_ID_THEME", 2,
                1200000L, new ThemeSwitcherAdListener(this));
	}

	private int offset;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		offset = 0;
		flag = 0;
		enableTranslucentStatus();
		setContentView(R.layout.foto_theme_switcher_layout);
		themeGrid = (GridView) findViewById(R.id.foto_theme_gridview);
		backButton = (ImageView) findViewById(R.id.foto_iv_switch_back);
		themeList = new ArrayList<ThemeInfo>();

		backButton.setOnClickListener(new ThemeSwitcherCloseListener(this));
		themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));

		// getFileStreamPath resolves the name inside the app's private files directory.
		if (getFileStreamPath(ThemeConstants.themeListVersion + ".json").exists()) {
			String content = ThemeFileUtils
					.readJsonFile(ThemeConstants.themeListVersion);
			List<ThemeInfo> cloudThemes = new ArrayList<ThemeInfo>();
			try {
				JSONArray result = new JSONArray(content);
				cloudThemes = ThemeListLoader.parseThemes(result);

				// The shared list is cleared and refilled rather than replaced, so every holder of
				// that list object sees the new contents.
				if (ThemeConstants.themeList != null) {
					ThemeConstants.themeList.clear();
				}
				ThemeConstants.themeList.addAll(cloudThemes);
				themeList = cloudThemes;

				// The adapter uses the parsed list itself; the shared list holds the same entries
				// in a different list object.
				themeAdapter = new ThemeGridAdapter(this, this, themeList);
				themeGrid.setAdapter(themeAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Ads are requested whether or not the JSON parsed.
			loadRemoteThemes();
		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {
				ThemeListLoader themeLoader = new ThemeListLoader();
				themeLoader.loadThemeList(new ThemeListLoadCallback(this));
			} else {
				Toast.makeText(ThemeSwitcherActivity.this,
						R.string.network_connect_error, Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	}

	final void addPlaceholderThemes() {
		// Inserts only when the entry at index 2 is not downloaded. A placeholder already sitting
		// there is marked downloaded, so it blocks a second round, and this check needs at least
		// three entries.
		if (!themeList.get(2).isDownloaded()) {
			// Placeholders carry "-1" in their string fields and the descriptions "000" and "001".
			// The first goes to index 2, and the second to index 6 counted after that insert,
			// which needs at least five original entries.
			for (int i = 0; i < 2; i++) {
				ThemeInfo theme = new ThemeInfo();
				theme.setDownloaded(true);
				theme.setMode("-1");
				theme.setDescription("00" + i);
				theme.setScreenshots(new String[] { "-1" });
				theme.setDownload("-1");
				theme.setMd5("-1");
				theme.setTitle("");
				theme.setVersion("-1");
				if (i == 0) {
					themeList.add(2, theme);
				} else {
					themeList.add(6, theme);
				}
			}

			if (ThemeConstants.themeList != null) {
				ThemeConstants.themeList.clear();
			}
			ThemeConstants.themeList.addAll(themeList);
		}
		// The grid is refreshed whether or not anything was inserted.
		themeAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 returning result code 2 triggers the broadcast and closes the
		// screen; any other result is ignored.
		if (requestCode == 1 && resultCode == 2) {
			Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
			intent.putExtra("launcher_manager_type", 289);
			sendBroadcast(intent);
			finish();
		}
	}
}
