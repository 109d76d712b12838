/*
 * Runs the first-run theme guide: it loads a theme list, shows it in a horizontal pager and
 * downloads the chosen theme. onCreate checks connectivity first. With a network it asks
 * ThemeListLoader for the list through GuideThemeLoadCallback; without one it shows a toast and
 * calls goToLauncher, which starts ThemeFetchThread. The package-private lists, index and flags
 * are shared with the callback, listener and handler classes built with this activity. setupPager
 * binds pendingThemes to the pager. downloadTheme counts attempts over the activity's life and
 * gives up after three.
 */
package cm.hola.launcher.wallpaper.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.download.ThemeListLoader;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.model.ThemeAdapter;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;
import cm.hola.launcher.wallpaper.theme.view.IndicatorView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuideThemeActivity extends Activity {

    static final String TAG = GuideThemeActivity.class.getSimpleName();

    /* package */ IndicatorView indicatorView;
    /* package */ RecyclerViewPager themePager;
    /* package */ TextView applyButton;
    /* package */ ProgressBar downloadProgressBar;
    /* package */ FrameLayout fragmentLayout;

    /* package */ List<ThemeInfo> themes = new ArrayList<>();
    /* package */ List<String> themePaths = new ArrayList<>();
    /* package */ List<ThemeInfo> pendingThemes = new ArrayList<>();
    /* package */ int selectedIndex;
    /* package */ boolean isDownloading = false;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Starts at 0 and is only increased, in downloadTheme; nothing here resets it.
     */
    private int retryCount;

    @TargetApi(19)
    private void setTranslucentFlags() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentFlags();
        setContentView(R.layout.foto_guide_theme_layout);


        // init runs before getInstance, so the model has a context before the cell size is read.
        ThemeModel.init(getApplicationContext());
        CellSize size = ThemeModel.getInstance().getCellSize(this);
        // Written only while empty, so the first size computed in the process wins. The casts
        // truncate: 720.6 by 1184.9 gives "720x1184".
        if (ThemeConstants.screenSize.length() == 0)
            ThemeConstants.screenSize = ((int) size.width) + "x" + ((int) size.height);

        // 载入主题
        if (NetworkUtils.isNetworkAvailable(this)) {
            ThemeListLoader loader = new ThemeListLoader();
            // The list arrives later through GuideThemeLoadCallback, which is given this activity.
            loader.loadThemeList(new GuideThemeLoadCallback(this));
        } else {
            Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();

            // onCreate keeps going after this, so the views below are bound even when there is no
            // network.
            goToLauncher();
        }

        indicatorView = (IndicatorView) findViewById(R.id.guide_theme_indicator);
        themePager = (RecyclerViewPager) findViewById(R.id.guide_theme_recyclerViewPager);
        applyButton = (TextView) findViewById(R.id.guide_theme_apply);
        downloadProgressBar = (ProgressBar) findViewById(R.id.guide_theme_download_progressbar);

        //点击应用按钮
        applyButton.setOnClickListener(new GuideApplyClickListener(this));

        fragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);
        // The overlay is shown with its own touch and click listeners. downloadTheme sets it
        // INVISIBLE again when a theme has no download link.
        fragmentLayout.setOnTouchListener(new GuideTouchBlocker(this));
        fragmentLayout.setVisibility(View.VISIBLE);

        fragmentLayout.setOnClickListener(new GuideThemeIgnoreClickListener(this));

    }

    /**
     * Counts the attempt before anything else: calls one to three proceed and the fourth goes to
     * the launcher. A theme with no download link shows a toast and re-enables the apply button.
     * Otherwise the file is fetched to a temporary path and handled by ThemeDownloadHandler.
     */
    public void downloadTheme(final ThemeInfo info) {
        retryCount++;
        if (retryCount > 3) {
            // 失败次数过多，放弃
            goToLauncher();
        } else if (info.getDownload() == null) {
            Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
            applyButton.setEnabled(true);
            applyButton.setClickable(true);
            fragmentLayout.setVisibility(View.INVISIBLE);
        } else {
            ThemeListLoader loader = new ThemeListLoader();

            // The temporary name is the theme's mode followed by "tmp", so mode "3" gives "3tmp"
            // in the theme root directory.
            File tmp = new File(ThemeFileUtils.getThemeRootDir(), info.getMode() + "tmp");
            loader.fetch(info.getDownload(), new ThemeDownloadHandler(this, tmp, info));
        }
    }

    /* package */ void setupPager() {
        // The adapter shows pendingThemes, not themes.
        themePager.setAdapter(new ThemeAdapter(this, pendingThemes));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themePager.setLayoutManager(layoutManager);
        themePager.setHasFixedSize(true);
        themePager.addOnPageChangedListener(new GuidePageChangeListener(this));
        themePager.addOnScrollListener(new CoverFlowScrollListener(this));
        themePager.addOnLayoutChangeListener(new CoverFlowLayoutListener(this));
        // Opens on index 1, the second theme, rather than the first.
        themePager.scrollToPosition(1);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity by default, and the launcher thread is still started
        // afterwards.
        super.onBackPressed();
        goToLauncher();
    }

    /* package */ void goToLauncher() {
        // Each call starts a new thread, so repeated calls run separate ThemeFetchThread
        // instances.
        Thread th = new ThemeFetchThread(this);
        th.start();
    }
}
