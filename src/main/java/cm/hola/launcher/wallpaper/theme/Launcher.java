/*
 * Runs the home screen activity. onCreate builds the drag layer, pages, dock and drawer views,
 * registers a broadcast receiver and a content observer, and starts LauncherModel's loader, whose
 * results come back through the bind methods. Binds that arrive while the activity is paused are
 * queued in mBindOnResume and replayed by onResume in the order they arrived. Clicks launch items
 * or open folders, and long clicks start drags through the workspace. Adding an app widget runs
 * through allocate, bind, optional configure and add steps, linked by pendingAddInfo and
 * onActivityResult. mState switches between the pages and the drawer, the page shown is saved on
 * pause and restored once binding ends, and most lifecycle and input events are also forwarded to
 * the LauncherCallbacks when one is set.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.ads.NativeAdManager;
import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.function.weather.LocationLoader;
import cm.hola.launcher.wallpaper.theme.control.DragController;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.model.LauncherCallbacks;
import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.GroupItem;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.view.AppsCustomizePagedView;
import cm.hola.launcher.wallpaper.theme.view.AppsCustomizeTabHost;
import cm.hola.launcher.wallpaper.theme.view.CellLayout;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemBaseView;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemFolderView;
import cm.hola.launcher.wallpaper.theme.view.Hotseat;
import cm.hola.launcher.wallpaper.theme.view.ItemView;
import cm.hola.launcher.wallpaper.theme.view.LauncherAppWidgetHostView;
import cm.hola.launcher.wallpaper.theme.view.PageIndicator;
import cm.hola.launcher.wallpaper.theme.view.ThemeWidgetHostView;
import cm.hola.launcher.wallpaper.theme.view.InsettableFrameLayout;
import cm.hola.launcher.wallpaper.theme.view.Workspace;
import cm.hola.launcher.wallpaper.theme.view.azmode.SortAppsCustomizeView;
import cm.hola.launcher.wallpaper.theme.view.adviewdrag.DragAdView;
import cm.hola.launcher.wallpaper.theme.view.drag.DragLayer;
import cm.hola.launcher.wallpaper.theme.view.folder.Folder;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderIcon;

import com.facebook.ads.InterstitialAd;

/**
 * The home screen: the theme's pages of items over its wallpaper, the dock, folders and the app
 * drawer (a paged grid, or an A-Z list with a side bar and search). It binds what LauncherModel
 * loads, and hands the activity's events to the LauncherCallbacks an extension installs.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        LauncherCallbacks {
    static final String TAG = "Launcher";
    /**
     * The action CallbackReceiver is registered for in onCreate; from API 33 it is registered not
     * exported, so only broadcasts from this app reach it.
     */
    static final String ACTION_CALLBACK = "cm.hola.launcher.wallpaper.theme.action";
    /** Milliseconds between snapping to a page and running what waits for that page. */
    static final int SNAP_DELAY = 300;
    /**
     * Host id for appWidgetHost; every app widget id this activity allocates or frees belongs to
     * this host.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Request code of the system bind dialog started by addAppWidget; onActivityResult sends a
     * successful result on to the configure step.
     */
    static final int REQUEST_BIND_APPWIDGET = 11;
    /**
     * Request code of a provider's configure activity; a successful result goes straight to
     * postAddAppWidget.
     */
    static final int REQUEST_CREATE_APPWIDGET = 5;
    /**
     * Container values compared with ItemInfo.container in bindItem; an item with any other
     * container is not placed on a page or in the dock.
     */
    static final long CONTAINER_DESKTOP = -100L;
    static final long CONTAINER_HOTSEAT = -101L;
    static final long CONTAINER_GROUP = -103L;
    /** The last page state read by LoadDataTask: label = theme, count = pages, position = page. */
    static LoadResult sLoadResult;
    /**
     * When false, debugLog writes only the messages passed with always set to true.
     */
    private static boolean sDebug = false;

    /**
     * Null when no extension is installed, which is why every forward below checks it first.
     */
    private cm.hola.launcher.wallpaper.theme.control.LauncherCallbacks mLauncherCallbacks;
    LauncherModel mModel;
    /**
     * Either WORKSPACE (the pages) or APPS_CUSTOMIZE (the drawer); showAllApps and showWorkspace
     * set it before their animations start.
     */
    LauncherState mState = LauncherState.WORKSPACE;

    DragLayer mDragLayer;
    /**
     * The same object as mDragLayer; views that only exist during an animation, such as
     * folderAnimView, are added here.
     */
    ViewGroup rootLayout;
    Workspace mWorkspace;
    Hotseat mHotseat;
    DragController mDragController;
    /**
     * Registered as the drag controller's delete target; exitDragMode hides it again.
     */
    View mSearchDropTargetBar;
    View mDragAdLayout;
    /** An interstitial ad; LauncherAdListener shows it once it has loaded. */
    InterstitialAd interstitialAd;
    View appsDrawer;
    AppsCustomizeTabHost mTransitionView;
    AppsCustomizePagedView appsCustomizeContent;
    ViewGroup appsListContainer;
    SortAppsCustomizeView appsListHeader;
    View modeSelectButton;
    /**
     * A helper view added to rootLayout while a closing folder's icon fades back in.
     */
    View folderAnimView;
    /**
     * The one open folder, or null; openFolder closes the previous folder first, so at most one is
     * open at a time.
     */
    Folder openFolder;
    /**
     * The drawer transition that was started most recently.
     */
    AnimatorSet mStateAnimator;

    /**
     * preferences and mLauncherPrefs refer to the same store: it holds the saved page, the drawer
     * mode and the first-bind flag.
     */
    SharedPreferences preferences;
    SharedPreferences mLauncherPrefs;
    SharedPreferences mLocationPrefs;
    /**
     * Message 1 on this handler is the widget advance tick, scheduled by sendAdvanceMessage and
     * removed in onPause.
     */
    WidgetAdvanceHandler mHandler;
    /**
     * Host views of app widgets whose provider declares an auto-advance view; while this map is
     * empty no advance message is scheduled.
     */
    final HashMap<View, AppWidgetProviderInfo> widgetsToAdvance = new HashMap<>();
    AppWidgetHost appWidgetHost;
    /** The app widget being added from the drawer, while it is bound and configured. */
    WidgetInfo pendingAddInfo;
    Runnable firstDrawRunnable;
    public View.OnFocusChangeListener focusChangeListener;

    /**
     * Starts as true, so binds that arrive between onCreate and the first onResume are queued
     * instead of touching views.
     */
    private boolean mPaused = true;
    /**
     * Binds deferred by waitUntilResume; each is run once, in order, by the next onResume.
     */
    private final ArrayList<Runnable> mBindOnResume = new ArrayList<>();
    private CallbackReceiver mCallbackReceiver;
    private LauncherContentObserver mContentObserver;
    /**
     * The theme name for which LauncherInitThread last ran; onBindingFinished starts the thread
     * again only when the name changes.
     */
    String mBoundTheme;
    /**
     * Group items whose group had no view yet when they were bound; bindGroups tries them again
     * after placing the groups.
     */
    private final ArrayList<ItemInfo> mGroupChildren = new ArrayList<>();
    /** The item ChangeIconActive was opened for. */
    ItemInfo mEditingItem;

    /** Must be called before onCreate; LauncherExtension does it first thing. */
    public void setLauncherCallbacks(cm.hola.launcher.wallpaper.theme.control.LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    /**
     * always logs regardless of sDebug; other messages are logged only when sDebug is true.
     */
    public static void debugLog(String tag, String msg, boolean always) {
        if (always || sDebug) {
            Log.d(tag, msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extension's pre-create hook runs before super.onCreate, ahead of any view or model
        // setup.
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.preOnCreate();
        }
        super.onCreate(savedInstanceState);
        // The singleton learns this activity before the model is fetched from it, so later model
        // calls can reach the current launcher.
        ThemeModel themeModel = ThemeModel.getInstance();
        themeModel.setLauncher(this);
        mModel = themeModel.getModel();

        preferences = getSharedPreferences(ThemeModel.getPrefsName(), MODE_PRIVATE);
        // The home screen has been reached: the first-run guide is done.
        preferences.edit().putBoolean("show_guide", false).apply();
        // The same store as preferences, kept under a second name.
        mLauncherPrefs = preferences;
        mLocationPrefs = getSharedPreferences("weather_config", MODE_PRIVATE);
        mHandler = new WidgetAdvanceHandler(this);
        // The host stays idle until onStart calls startListening.
        appWidgetHost = new LauncherAppWidgetHostView.Host(this, APPWIDGET_HOST_ID);
        focusChangeListener = new HapticFocusListener();

        // The layout must be inflated first: setupViews looks up every view by id and would get
        // null before it.
        setContentView(R.layout.launcher);
        setupViews();

        mCallbackReceiver = new CallbackReceiver(this);
        // From API 33 a receiver registered at runtime states whether other apps may send to it;
        // RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mCallbackReceiver, new IntentFilter(ACTION_CALLBACK), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCallbackReceiver, new IntentFilter(ACTION_CALLBACK));
        }
        mContentObserver = new LauncherContentObserver(this);
        // With notifyForDescendants set to true, a change to any URI under the provider's content
        // URI reaches the observer.
        getContentResolver().registerContentObserver(ItemsProvider.getContentUri(this), true, mContentObserver);

        // The loader's results come back through the bind methods; while mPaused is still true
        // they are queued until onResume.
        mModel.startLoader(true, -1001);
        // The home screen's weather: the city found by IP (WeatherLocationListener).
        LocationLoader.requestLocation(new WeatherLocationListener(this));
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onCreate(savedInstanceState);
            // Only an extension that reports an overlay gets the overlay view, together with a
            // LauncherTouchBlocker; the workspace is handed the listener the extension returns.
            if (mLauncherCallbacks.hasLauncherOverlay()) {
                InsettableFrameLayout overlay = (InsettableFrameLayout) findViewById(R.id.launcher_overlay);
                mWorkspace.setOverlayListener(mLauncherCallbacks.setLauncherOverlayView(overlay,
                        new LauncherTouchBlocker(this)));
            }
        }
    }

    private void setupViews() {
        // The views are looked up before any wiring below, since every setup call needs them.
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        rootLayout = mDragLayer;
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mSearchDropTargetBar = findViewById(R.id.search_drop_target_bar);
        mDragAdLayout = findViewById(R.id.drag_ad_layout);
        appsDrawer = findViewById(R.id.apps_drawer);
        mTransitionView = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsCustomizeContent = mTransitionView.getPagedView();
        appsListContainer = (ViewGroup) findViewById(R.id.apps_list_container);
        modeSelectButton = findViewById(R.id.apps_mode_select);

        // The controller is created before the drag layer and the workspace, because both are set
        // up with it.
        mDragController = new DragController(this);
        mDragLayer.setup(mDragController);
        mDragController.setDeleteTarget(mSearchDropTargetBar);
        mWorkspace.setup(mDragController, mHotseat);
        mWorkspace.setPageIndicator((PageIndicator) findViewById(R.id.page_indicator));
        // OneShotDrawListener is attached to the workspace's first draw; firstDrawRunnable, made
        // just below, is the ModelRefreshTask that goes with it.
        mWorkspace.getViewTreeObserver().addOnDrawListener(new OneShotDrawListener(this));
        firstDrawRunnable = new ModelRefreshTask(this);

        View allApps = findViewById(R.id.all_apps_button);
        // The all-apps button gets a click handler and a touch handler; the settings and mode
        // buttons get click handlers only.
        allApps.setOnClickListener(new FirstButtonClickListener(this));
        allApps.setOnTouchListener(new HapticTouchListener(this));
        findViewById(R.id.settings_button).setOnClickListener(new SecondButtonClickListener(this));
        modeSelectButton.setOnClickListener(new ThirdButtonClickListener(this));
    }

    /** Runs on LauncherInitThread once a theme is bound: its wallpaper backs the pages and becomes the system one. */
    void loadInBackground() {
        // background stays null when there is no theme, the theme has no background path, or
        // nothing is cached for it; in each case neither the pages nor the system wallpaper
        // change.
        PackThemeItem theme = WallpaperCache.getInstance().getTheme();
        final Bitmap background = theme == null || theme.getBackground() == null ? null
                : ThemeFileUtils.loadCachedBitmap(this, theme.getBackground());
        if (background != null) {
            // Setting the drag layer's background touches a view, so it is posted to the UI thread
            // rather than done on this background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDragLayer.setBackground(new BitmapDrawable(getResources(), background));
                }
            });
            // The wallpaper step gets its own immutable ARGB_8888 copy, so it is independent of
            // the bitmap the drawable shows; run() executes it on this same background thread.
            new SetWallpaperRunnable(this, background.copy(Bitmap.Config.ARGB_8888, false)).run();
        }
    }

    /** Background thread: reads the page the launcher was last left on. */
    static void fillLoadResult(Launcher launcher, LoadResult result) {
        // A value that was never stored comes back as null or -1, which onLoadResultReady treats
        // as no saved page.
        SharedPreferences prefs = launcher.mLauncherPrefs;
        result.label = prefs.getString("page_theme", null);
        result.count = prefs.getInt("page_count", -1);
        result.position = prefs.getInt("page_position", -1);
    }

    /** Background thread: stores the page the launcher is left on; touches no view. */
    static void applyLoadResult(Launcher launcher, LoadResult result) {
        // commit() writes synchronously, which is acceptable here because the method runs off the
        // UI thread.
        launcher.mLauncherPrefs.edit().putString("page_theme", result.label)
                .putInt("page_count", result.count).putInt("page_position", result.position).commit();
    }

    void onLoadResultReady() {
        // A saved page is restored only if it is non-negative, belongs to the theme now in use and
        // still exists. For example, saved theme "A" at position 2 with theme "A" in use and 4
        // pages moves to page 2; the same record with only 2 pages leaves the current page as it
        // is.
        LoadResult result = sLoadResult;
        if (result != null && result.position >= 0
                && WallpaperCache.getInstance().getThemeName().equals(result.label)
                && result.position < mWorkspace.getChildCount()) {
            mWorkspace.setCurrentPage(result.position);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so app widget views get updates only while the
        // activity is started.
        appWidgetHost.startListening();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (mLauncherCallbacks != null) {
            // The extension's pre-resume hook runs before super.onResume and before the queued
            // binds.
            mLauncherCallbacks.preOnResume();
        }
        super.onResume();
        // mPaused is cleared before the queue is replayed, so the replayed binds go through
        // instead of queuing themselves again.
        mPaused = false;
        // The queue is copied and cleared before the loop, so each queued bind runs exactly once
        // even if running it changes mBindOnResume.
        ArrayList<Runnable> pending = new ArrayList<>(mBindOnResume);
        mBindOnResume.clear();
        for (Runnable r : pending) {
            r.run();
        }
        mHandler.post(new ResetOrientationRunnable(this));
        // The first widget advance comes 20 seconds after resuming, and only if an auto-advancing
        // widget is on screen.
        sendAdvanceMessage(20000L);
        // Still no reading by then: WeatherRefreshTask fetches the fallback city.
        mHandler.postDelayed(new WeatherRefreshTask(this), 10000L);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set right away, so binds arriving from now on are queued and sendAdvanceMessage
        // schedules nothing.
        mPaused = true;
        // Drops a pending widget advance tick while the activity is not visible.
        mHandler.removeMessages(1);
        // A drag in progress must not survive the pause.
        mDragController.cancelDrag();
        // The theme name, page count and current page are captured here while the views still
        // exist, then given to LoadTask.
        LoadResult result = new LoadResult();
        result.label = WallpaperCache.getInstance().getThemeName();
        result.count = mWorkspace.getChildCount();
        result.position = mWorkspace.getCurrentPage();
        new LoadTask(this, result).execute();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the update listening started in onStart.
        appWidgetHost.stopListening();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued runnable and message, so nothing posted earlier runs against the
        // destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        // Undoes both registrations made in onCreate.
        unregisterReceiver(mCallbackReceiver);
        getContentResolver().unregisterContentObserver(mContentObserver);
        // The loader is stopped and detached only if the model still reports this activity as its
        // current callback; otherwise the model is left alone.
        if (mModel.isCurrentCallback(this)) {
            mModel.stopLoaderAndWait();
            mModel.setCallbacks(null);
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDestroy();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs for every new intent; it returns at once unless the intent carries
        // ChangeIconActive's CONTENT extra and an item is being edited.
        applyIconChange(intent);
        // A home press closes any folder; from the drawer it goes back to the pages, and on the
        // pages it snaps to page 0 unless the extension says not to.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            closeFolder();
            if (mState != LauncherState.WORKSPACE) {
                showWorkspace(true, null);
            } else if (mLauncherCallbacks == null || mLauncherCallbacks.shouldMoveToDefaultScreenOnHomeIntent()) {
                mWorkspace.snapToPage(0);
            }
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onHomeIntent();
            }
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the bind or configure request count, and only while a widget add is
        // pending. A failed or cancelled result frees the id and leaves drag mode; a successful
        // bind goes on to configuration; a successful configuration adds the widget.
        if (pendingAddInfo != null && (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET)) {
            if (resultCode != RESULT_OK) {
                // not bound or not configured: the id is freed and drag mode left
                mHandler.post(new ClearPendingRunnable(this));
                mHandler.post(new DelayedStateRunner(this, 0));
            } else if (requestCode == REQUEST_BIND_APPWIDGET) {
                configureOrAddAppWidget();
            } else {
                postAddAppWidget();
            }
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The options menu is shown only when an extension exists and agrees to show it; without
        // one it never appears.
        return mLauncherCallbacks != null && mLauncherCallbacks.onPrepareOptionsMenu(menu);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Adds the launcher state and current page to the standard activity dump output.
        writer.println(prefix + "state=" + mState + " page=" + mWorkspace.getCurrentPage());
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void onBackPressed() {
        // The extension handles back first; then an open folder is closed, or the drawer goes back
        // to the pages. On the pages with no folder open nothing happens, and super is never
        // called, so back does not finish the home screen.
        if (mLauncherCallbacks != null && mLauncherCallbacks.handleBackPressed()) {
            return;
        }
        if (openFolder != null) {
            closeFolder();
        } else if (mState != LauncherState.WORKSPACE) {
            showWorkspace(true, null);
        }
    }

    // ---------------------------------------------------------------- accessors used by views

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    // ---------------------------------------------------------------- clicks

    @Override
    public void onClick(View v) {
        // Folder views are checked before the tag, so a tap on one opens its folder instead of
        // being treated as a launchable item.
        Object tag = v.getTag();
        if (v instanceof FolderIcon) {
            openFolder(((FolderIcon) v).getFolder());
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onClickFolderIcon(v);
            }
        } else if (v instanceof CustomizeItemFolderView) {
            openFolder(((CustomizeItemFolderView) v).getFolder());
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onClickFolderIcon(v);
            }
        } else if (tag instanceof ItemInfo) {
            // intentFor gives null for an item with neither a component nor an action; then
            // nothing is launched, but the extension is still told of the click.
            Intent intent = intentFor((ItemInfo) tag);
            if (intent != null) {
                startActivitySafely(intent);
            }
            if (mLauncherCallbacks != null) {
                // AppInfo tags are reported as drawer icon clicks; every other ItemInfo is
                // reported as a shortcut click.
                if (tag instanceof AppInfo) {
                    mLauncherCallbacks.onClickPagedViewIcon(v);
                } else {
                    mLauncherCallbacks.onClickAppShortcut(v);
                }
            }
        }
    }

    static Intent intentFor(ItemInfo info) {
        Intent intent = null;
        // For an AppInfo2 the stored intent is copied, or a bare ACTION_MAIN is made, and a known
        // component is set on it. An item with intent null and component com.example/.Main gives
        // ACTION_MAIN aimed at that activity.
        if (info instanceof AppInfo2) {
            AppInfo2 app = (AppInfo2) info;
            intent = app.intent != null ? new Intent(app.intent) : new Intent(Intent.ACTION_MAIN);
            if (app.componentName != null) {
                intent.setComponent(app.componentName);
            }
        } else if (info instanceof AppInfo) {
            intent = ((AppInfo) info).getIntent();
        }
        // An intent with neither a component nor an action could not be resolved, so null is
        // returned and the caller launches nothing.
        if (intent == null || (intent.getComponent() == null && intent.getAction() == null)) {
            return null;
        }
        // NEW_TASK starts each app in its own task instead of the launcher's.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    boolean startActivitySafely(Intent intent) {
        try {
            // ActivityNotFoundException and SecurityException are caught, so a stale or protected
            // target produces a toast and a log line instead of a crash; the return value reports
            // whether the launch went through.
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch " + intent, e);
            return false;
        }
    }

    /** Header button of the home screen: opens the app drawer. */
    void onAllAppsButtonClick(View v) {
        // showAllApps does nothing unless the pages are showing, but the extension is told of the
        // click in either case.
        showAllApps(true);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onClickAllAppsButton(v);
        }
    }

    /** Second button of the home screen: the settings page. */
    void onSettingsButtonClick(View v) {
        // The settings activity's class name is this app's package name plus a fixed suffix, and
        // setClassName with this context uses this app's package.
        startActivitySafely(new Intent().setClassName(this, getPackageName() + ".function.settings.SettingActivity"));
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onClickSettingsButton(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // From the drawer, a widget or app is dragged onto the pages: the drawer closes only if
        // the drag really started, and false is returned otherwise so the long click is not
        // consumed.
        if ((v.getTag() instanceof AppWidgetProviderInfo || v.getTag() instanceof AppInfo) && mState != LauncherState.WORKSPACE) {
            // a widget or app of the drawer: the pages come back and it is dragged onto one (Workspace.onDrop)
            if (!mWorkspace.startDrag(v)) {
                return false;
            }
            showWorkspace(true, null);
            return true;
        }
        // On the pages a long click starts a drag only when no folder is open and the workspace is
        // not busy.
        if (mState != LauncherState.WORKSPACE || openFolder != null || mWorkspace.isBusy()) {
            return false;
        }
        if (!(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        // The drag starts through the workspace; RequestFocusRunnable is posted to run after this
        // handler returns.
        mWorkspace.startDrag(v);
        mHandler.post(new RequestFocusRunnable(this));
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDragStarted(v);
        }
        return true;
    }

    /** Called by the workspace when a drag ends on the delete bar: asks, then deletes. */
    public void confirmDelete(final View view) {
        // DeferredHideRunner is posted before the dialog is built, so it runs after the dialog has
        // been shown.
        mHandler.post(new DeferredHideRunner(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.delete_item_confirm)
                .setPositiveButton(android.R.string.ok, new DeleteViewClickListener(this, view))
                .setNegativeButton(android.R.string.cancel, null);
        // Change icon is offered only for an AppInfo2 with a component, because startChangeIcon
        // reads componentName.flattenToString().
        if (view.getTag() instanceof AppInfo2 && ((ItemInfo) view.getTag()).componentName != null) {
            builder.setNeutralButton(R.string.change_icon, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startChangeIcon((ItemInfo) view.getTag());
                }
            });
        }
        builder.show();
    }

    /** ChangeIconActive gives the item another app's icon, launch target and a title; onNewIntent applies them. */
    void startChangeIcon(ItemInfo item) {
        // The item is remembered because ChangeIconActive's answer arrives later through
        // onNewIntent, where applyIconChange picks it up.
        mEditingItem = item;
        // A missing title or icon path is sent as an empty string, so the extras are never null.
        startActivity(new Intent(this, ChangeIconActive.class)
                .putExtra("iconTitle", item.title == null ? "" : item.title.toString())
                .putExtra("iconRes", item.iconPath == null ? "" : item.iconPath)
                .putExtra("component", item.componentName.flattenToString()));
    }

    /** ChangeIconActive's answer: CONTENT (the picked app's activity) and TITLE, or EMPTY. */
    private void applyIconChange(Intent intent) {
        String activityName = intent.getStringExtra("CONTENT");
        AppInfo2 item = mEditingItem instanceof AppInfo2 ? (AppInfo2) mEditingItem : null;
        // If the extras or the app list are missing, mEditingItem stays set, so a later answer can
        // still apply to the same item.
        if (item == null || activityName == null || ThemeModel.allApps == null) {
            return;
        }
        // Cleared before the search, so an answer is applied at most once; if no app matches, the
        // item keeps its old icon and target.
        mEditingItem = null;
        for (AppInfo app : ThemeModel.allApps) {
            // The first app in allApps whose activity name matches the CONTENT extra supplies the
            // new component, intent and icon; iconPath is cleared, so the app's icon replaces any
            // theme icon.
            if (activityName.equals(app.getActivityName())) {
                item.componentName = app.componentName;
                item.intent = app.intent;
                item.setIcon(app.iconBitmap);
                item.iconPath = null;
                item.title = intent.getStringExtra("TITLE");
                // The change is written to the database first, then the item's view is redrawn
                // through updateItems.
                LauncherModel.updateItem(this, item);
                ArrayList<ItemInfo> changed = new ArrayList<>();
                changed.add(item);
                mWorkspace.updateItems(changed);
                return;
            }
        }
    }

    void deleteView(View view) {
        // The view leaves the workspace first; app widgets then also leave the advance map and
        // give back their host id.
        mWorkspace.deleteItem(view);
        // appWidgetId -1 marks a theme widget, which has no host id to free; any other id belongs
        // to an app widget.
        if (view.getTag() instanceof WidgetInfo && ((WidgetInfo) view.getTag()).appWidgetId != -1) {
            widgetsToAdvance.remove(view);
            new WidgetDeleteTask(this, ((WidgetInfo) view.getTag()).appWidgetId).execute();
        }
    }

    /** ThemeSelectClick: the item at old's place gives way to the widget, which is stored there. */
    void replaceItem(ItemView view, ItemInfo old, WidgetInfo widget) {
        // Without an item to replace there is no place to store the widget, so nothing changes.
        if (old == null) {
            return;
        }
        mWorkspace.deleteItem((View) view);
        // The spans are kept to at least one cell each; a widget declared 0x2 is stored as 1x2.
        widget.spanX = Math.max(1, widget.spanX);
        widget.spanY = Math.max(1, widget.spanY);
        // The widget takes the old item's container, screen and cell, and bindWidget then shows
        // it, or queues it while paused.
        LauncherModel.addItemToDb(this, widget, old.container, old.screenId, old.cellX, old.cellY, false);
        bindWidget(widget);
    }

    /**
     * An app widget of the drawer dropped at a free area of a page: it gets an id, is bound (the
     * system asks the user when the launcher may not bind it), configured when the provider has a
     * configure activity, then added (WidgetAddRunnable).
     */
    public void addAppWidget(AppWidgetProviderInfo info, long screenId, int cellX, int cellY, int spanX, int spanY) {
        // The new widget is always placed on the desktop container, at the drop cell and span.
        WidgetInfo item = new WidgetInfo();
        item.providerName = info.provider;
        item.componentName = info.provider;
        item.container = CONTAINER_DESKTOP;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        // The id comes from this activity's host and must be bound to the provider before a view
        // can be made for it.
        item.appWidgetId = appWidgetHost.allocateAppWidgetId();
        // Stored before binding, because both the direct path and the onActivityResult path read
        // the pending item; a second add started before this one ends replaces it.
        pendingAddInfo = item;
        // If the launcher may bind the id itself, configuration starts at once; otherwise the
        // system bind dialog is shown and its result arrives in onActivityResult.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(item.appWidgetId, info.provider)) {
            configureOrAddAppWidget();
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, item.appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), REQUEST_BIND_APPWIDGET);
        }
    }

    /** An app of the drawer dropped at a free cell of a page: a shortcut to it is stored there and shown. */
    public void addAppShortcut(AppInfo app, long screenId, int cellX, int cellY) {
        // The shortcut made from the drawer app is stored at the drop cell on the desktop, then
        // bound straight away.
        AppInfo2 shortcut = app.makeShortcut();
        shortcut.type = 1008;
        LauncherModel.addItemToDb(this, shortcut, CONTAINER_DESKTOP, screenId, cellX, cellY, false);
        bindItem(shortcut);
    }

    /** The pending widget is bound: its configure activity runs first, if it has one. */
    private void configureOrAddAppWidget() {
        int id = pendingAddInfo.appWidgetId;
        // Provider info is read from the bound id; with no configure activity declared, the widget
        // is added without that step.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(id);
        if (info != null && info.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), REQUEST_CREATE_APPWIDGET);
        } else {
            postAddAppWidget();
        }
    }

    /**
     * Reached once binding, and configuration when there was one, has succeeded.
     */
    private void postAddAppWidget() {
        int id = pendingAddInfo.appWidgetId;
        // The host view is created from the bound id and its provider info, then placed by
        // WidgetAddRunnable on the pending item's screen.
        AppWidgetHostView hostView = appWidgetHost.createView(this, id, AppWidgetManager.getInstance(this).getAppWidgetInfo(id));
        mHandler.post(new WidgetAddRunnable(this, (int) pendingAddInfo.screenId, hostView, 1));
    }

    /** The pending widget's host view at its cells: stored, then shown. info null: the host view's. */
    void completeAddAppWidget(int screen, int cellX, int cellY, AppWidgetHostView hostView, AppWidgetProviderInfo info) {
        // pendingAddInfo is cleared before the item is stored, so a later activity result cannot
        // add the same widget again.
        WidgetInfo item = pendingAddInfo;
        pendingAddInfo = null;
        LauncherModel.addItemToDb(this, item, CONTAINER_DESKTOP, screen, cellX, cellY, false);
        // When no info is passed, the host view's own provider info is used.
        addAppWidgetView(item, hostView, info != null ? info : hostView.getAppWidgetInfo());
    }

    private void addAppWidgetView(WidgetInfo item, AppWidgetHostView hostView, AppWidgetProviderInfo info) {
        // The tag lets deleteView, bindApps and the drag code find the WidgetInfo behind the view.
        hostView.setTag(item);
        // autoAdvanceViewId is -1 when the provider declares no view to advance; otherwise the
        // view joins the advance map and the tick is rescheduled.
        if (info != null && info.autoAdvanceViewId != -1) {
            widgetsToAdvance.put(hostView, info);
            sendAdvanceMessage(20000L);
        }
        mWorkspace.addInScreen(hostView, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** An add that was not completed (ClearPendingRunnable): its widget id is freed. */
    void handlePending(WidgetInfo pending) {
        // Only an id that was actually allocated is freed; -1 means there is nothing to give back.
        if (pending != null && pending.appWidgetId != -1) {
            new WidgetDeleteTask(this, pending.appWidgetId).execute();
        }
    }

    /** After a drop: hides the delete bar, with the workspace shown again after delayMs. */
    void showWorkspace(boolean successfulDrop, int delayMs, Runnable onComplete) {
        // The whole transition is deferred: ShowWorkspaceRunnable runs after delayMs on the
        // launcher's handler.
        mHandler.postDelayed(new ShowWorkspaceRunnable(this, successfulDrop, onComplete), delayMs);
    }

    void exitDragMode() {
        // The delete bar goes first; UpdateLongRunnable is posted with the time the drag mode
        // ended.
        mSearchDropTargetBar.setVisibility(View.GONE);
        mHandler.post(new UpdateLongRunnable(this, System.currentTimeMillis()));
    }

    /** Drop on a cell whose layout waited for the drop: stores the new place of the dragged item. */
    public void completeDrop(int cellX, int cellY) {
        // After the workspace stores the drop, ShowLauncherDelayed is posted to run once this call
        // returns.
        mWorkspace.completeDrop(cellX, cellY);
        mHandler.post(new ShowLauncherDelayed(this));
    }

    public void postCompleteDrop(int cellX, int cellY, CellLayout layout) {
        // The layout is marked as waiting for a drop right away; DropPendingReset, posted with the
        // target cell, runs later on the handler.
        layout.setDropPending(true);
        mHandler.post(new DropPendingReset(this, cellX, cellY, layout));
    }

    // ---------------------------------------------------------------- folders

    void openFolder(Folder folder) {
        // A missing or already open folder is left as it is; any other open folder is closed
        // first, so at most one stays open.
        if (folder == null || folder.isOpen()) {
            return;
        }
        closeFolder();
        folder.open();
        openFolder = folder;
    }

    public void closeFolder() {
        // The field is cleared before close(true), so onFolderClosed, if it is called during the
        // close, finds openFolder already null.
        Folder folder = openFolder;
        if (folder == null) {
            return;
        }
        openFolder = null;
        folder.close(true);
    }

    /** The folder panel has closed: it leaves the drag layer and its icon fades back in. */
    public void onFolderClosed(Folder folder, FolderIcon icon) {
        // The panel is removed only if it is still a child of the drag layer.
        if (folder.getParent() == mDragLayer) {
            mDragLayer.removeView(folder);
        }
        if (openFolder == folder) {
            openFolder = null;
        }
        // The fade runs only for an icon sitting in a CellLayout, that is, an icon whose parent's
        // parent is a cell layout. The icon is hidden while a helper view fades out over 150 ms,
        // and FolderCloseAnimListener gets the layout and the icon.
        if (icon != null && icon.getParent() != null && icon.getParent().getParent() instanceof CellLayout) {
            folderAnimView = new View(this);
            rootLayout.addView(folderAnimView);
            icon.setVisibility(View.INVISIBLE);
            ObjectAnimator fade = ObjectAnimator.ofFloat(folderAnimView, "alpha", 1f, 0f).setDuration(150);
            fade.addListener(new FolderCloseAnimListener(this, (CellLayout) icon.getParent().getParent(), icon));
            fade.start();
        }
    }

    // ---------------------------------------------------------------- app drawer

    /** The drawer fades in over the pages; the pages leave once it is shown. */
    void showAllApps(boolean animated) {
        // Only the pages can open the drawer; a second call while the drawer is open or opening
        // returns here.
        if (mState != LauncherState.WORKSPACE) {
            return;
        }
        closeFolder();
        // The APPLICATION_LIST_MODE preference picks the A-Z list when true and the paged grid
        // otherwise, and the other list is hidden.
        if (preferences.getBoolean("APPLICATION_LIST_MODE", false)) {
            hideNormalList();
            showAzList();
        } else {
            hideAzList();
            showNormalList();
        }
        AnimatorSet set = new AnimatorSet();
        mStateAnimator = set;
        // The drawer becomes visible before the fade starts, so it is drawn from alpha 0.
        appsDrawer.setVisibility(View.VISIBLE);
        ArrayList<View> layers = new ArrayList<>();
        layers.add(appsDrawer);
        set.play(ObjectAnimator.ofFloat(appsDrawer, "alpha", 0f, 1f));
        // An instant switch uses duration 0, so the same end listener still runs and finishes the
        // transition.
        set.setDuration(animated ? 250 : 0);
        set.addListener(new FinishTransitionListener(this, mWorkspace, true, mHotseat, null,
                appsDrawer, null, appsCustomizeContent));
        // The state changes before the animation starts, so further calls during the fade see the
        // drawer as already open.
        mState = LauncherState.APPS_CUSTOMIZE;
        // Starting is posted to the drawer view, so it runs on a later pass of the UI loop with
        // the drawer already visible.
        appsDrawer.post(new LauncherAnimationStartRunnable(this, set, mWorkspace, animated,
                mTransitionView, appsDrawer, 0f, layers));
    }

    /** The drawer fades out over the pages, which come back at once. */
    void showWorkspace(boolean animated, Runnable onComplete) {
        // Any open folder is closed even when the pages are already showing.
        closeFolder();
        if (mState != LauncherState.WORKSPACE) {
            AnimatorSet set = new AnimatorSet();
            mStateAnimator = set;
            // The pages are made visible before the fade, so they appear under the fading drawer.
            mWorkspace.setVisibility(View.VISIBLE);
            ArrayList<View> layers = new ArrayList<>();
            layers.add(appsDrawer);
            set.play(ObjectAnimator.ofFloat(appsDrawer, "alpha", 1f, 0f));
            set.setDuration(animated ? 250 : 0);
            set.addListener(new AppsCustomizeTransitionEnd(this, mWorkspace, false, mTransitionView,
                    appsDrawer, appsListHeader, appsCustomizeContent));
            mState = LauncherState.WORKSPACE;
            appsDrawer.post(new BuildLayersRunnable(this, set, appsDrawer, animated, mWorkspace, layers));
        }
        // onComplete is posted right away, whatever the state, so it can run before the fade has
        // ended.
        if (onComplete != null) {
            mHandler.post(onComplete);
        }
    }

    void dispatchTransitionStart(View v, boolean animated, boolean toWorkspace) {
        // A hardware layer is used only while an animated transition runs; dispatchTransitionEnd
        // always removes it.
        if (animated) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    void dispatchTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        v.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    void showNormalList() {
        // Alpha is reset to 1 because hideList may have left the grid faded out.
        mTransitionView.setAlpha(1f);
        mTransitionView.setVisibility(View.VISIBLE);
        modeSelectButton.setVisibility(View.VISIBLE);
    }

    void hideNormalList() {
        // The mode select button belongs to the grid and goes with it.
        modeSelectButton.setVisibility(View.GONE);
        hideList(mTransitionView);
    }

    /** A list of the drawer fades out, then hides (the other list shows in its place). */
    private void hideList(View list) {
        // A list that is not visible needs no fade, and it keeps its current alpha.
        if (list.getVisibility() != View.VISIBLE) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(list, "alpha", 1f, 0f).setDuration(150);
        // HideViewOnAnimationEnd runs once the 150 ms fade ends.
        fade.addListener(new HideViewOnAnimationEnd(this, list, true, null));
        fade.start();
    }

    /** The A-Z list is built from ThemeModel.azModeApps when it is first shown after a bind. */
    void showAzList() {
        // The header is made on first use and again after applyApps drops it, so it always shows
        // the latest ThemeModel.azModeApps.
        if (appsListHeader == null) {
            appsListHeader = new SortAppsCustomizeView(this);
            appsListHeader.setListener(new NormalModePopup(this));
            appsListHeader.setFlatMode(false);
            appsListContainer.addView(appsListHeader, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        appsListHeader.setAlpha(1f);
        appsListHeader.setVisibility(View.VISIBLE);
        // It starts a quarter of its height above its place, then slides back to 0 in 150 ms; with
        // a height of 800 it starts at -200. A header just created has not been laid out, so its
        // height is 0 and it starts in place.
        appsListHeader.setTranslationY(-appsListHeader.getHeight() / 4f);
        ObjectAnimator slide = ObjectAnimator.ofFloat(appsListHeader, "translationY", 0f).setDuration(150);
        // A hardware layer is used during the slide; SideAnimationEnd is the listener attached for
        // the end of the slide.
        appsListHeader.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        slide.addListener(new SideAnimationEnd(this));
        slide.start();
    }

    void hideAzList() {
        if (appsListHeader != null) {
            hideList(appsListHeader);
        }
    }

    // ---------------------------------------------------------------- model callbacks

    @Override
    public boolean isLoadDeferred() {
        // The model is told to hold back while the activity is paused, matching waitUntilResume
        // below.
        return mPaused;
    }

    /** While paused a bind waits for onResume: r is queued and true returned. */
    private boolean waitUntilResume(Runnable r) {
        // For example, bindScreens while paused queues an ApplyListRunnable and returns at once;
        // onResume later runs it, and it calls bindScreens again with mPaused false.
        if (mPaused) {
            mBindOnResume.add(r);
            return true;
        }
        return false;
    }

    /** The screen ids in order: a page for each one the workspace lacks. */
    @Override
    public void bindScreens(ArrayList screenIds) {
        if (waitUntilResume(new ApplyListRunnable(this, screenIds))) {
            return;
        }
        // Screens that already exist are skipped, so binding the same ids twice adds no duplicate
        // pages.
        for (Object id : screenIds) {
            if (mWorkspace.getScreenWithId((Long) id) == null) {
                mWorkspace.insertNewScreen((Long) id);
            }
        }
    }

    /** Items start..end-1 of the list, on their pages or in the dock. */
    @Override
    public void bindItemRange(ArrayList items, int start, int end, boolean animate) {
        if (waitUntilResume(new LoadItemsRunnable(this, items, start, end, animate))) {
            return;
        }
        // The end is also limited by the list size: start 0 and end 10 on a list of 6 binds six
        // items.
        for (int i = start; i < end && i < items.size(); i++) {
            bindItem((ItemInfo) items.get(i));
        }
    }

    /** An item's view at its place; one in a group that isn't bound yet waits for that group. */
    private void bindItem(ItemInfo info) {
        // Items of any other container, such as the contents of a folder, are not placed here.
        if (info.container != CONTAINER_DESKTOP && info.container != CONTAINER_HOTSEAT
                && info.container != CONTAINER_GROUP) {
            return;
        }
        if (info instanceof GroupItem && info.container == CONTAINER_HOTSEAT) {
            // the theme's dock is one group of slots: it fills the dock's row
            info.cellX = 0;
            // The group spans every column of the dock's layout; with 5 columns it gets cellX 0
            // and spanX 5.
            info.spanX = mHotseat.getLayout().getCountX();
        }
        // createView may give no view for an item; then nothing is added.
        View view = CustomizeItemBaseView.createView(this, info);
        // A hidden app's view is still added, but as GONE, so applyHiddenApps can show it again
        // later.
        if (view != null && isHiddenApp(info)) {
            view.setVisibility(View.GONE);
        }
        // Only a group item that could not be placed is kept for a retry; a failed desktop or dock
        // item is dropped.
        if (view != null && !mWorkspace.addInScreen(view, info.container, info.screenId, info.cellX,
                info.cellY, info.spanX, info.spanY) && info.container == CONTAINER_GROUP) {
            mGroupChildren.add(info);
        }
    }

    /** The folders, each with its contents. */
    @Override
    public void bindFolders(HashMap folders) {
        if (waitUntilResume(new ApplyMapRunnable(this, folders))) {
            return;
        }
        // Folders reach the screen through the same path as other items, with the same container
        // check and the same deferral while paused.
        bindItemRange(new ArrayList<Object>(folders.values()), 0, folders.size(), false);
    }

    /** The groups of the theme (background and grid items of a page). */
    @Override
    public void bindGroups(HashMap groups) {
        if (waitUntilResume(new ApplyOtherMapRunnable(this, groups))) {
            return;
        }
        // Groups are placed first, then the children that were waiting for them are retried.
        bindItemRange(new ArrayList<Object>(groups.values()), 0, groups.size(), false);
        // The waiting list is copied and cleared first, so children whose group is still missing
        // are queued again by bindItem for a later bindGroups.
        ArrayList<ItemInfo> waiting = new ArrayList<>(mGroupChildren);
        mGroupChildren.clear();
        for (ItemInfo child : waiting) {
            bindItem(child);
        }
    }

    /** A theme widget: its view class (providerName) shows in a host view at its cell. */
    @Override
    public void bindWidget(WidgetInfo item) {
        if (waitUntilResume(new ApplyItemRunnable(this, item))) {
            return;
        }
        // Any id other than -1 marks an app widget; if its provider is no longer installed,
        // getAppWidgetInfo gives null and the widget is skipped.
        if (item.appWidgetId != -1) {
            // an app widget placed from the drawer; left out while its provider is gone
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
            if (info != null) {
                addAppWidgetView(item, appWidgetHost.createView(this, item.appWidgetId, info), info);
            }
            return;
        }
        // A theme widget has no host id: its view comes from the widget info, and it has no
        // content if getDefaultView gives null.
        ThemeWidgetHostView hostView = new ThemeWidgetHostView(this, item, false);
        View widget = hostView.getDefaultView();
        if (widget != null) {
            hostView.addView(widget);
        }
        hostView.setTag(item);
        mWorkspace.addInScreen(hostView, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    @Override
    public void finishBindingItems(boolean upgradePath) {
        // While paused, SetBooleanRunnable keeps upgradePath until onResume.
        if (waitUntilResume(new SetBooleanRunnable(this, upgradePath))) {
            return;
        }
        onBindingFinished(upgradePath);
    }

    /** The bind has finished: the page last shown comes back, and the extension is told. */
    void onBindingFinished(boolean upgradePath) {
        String theme = WallpaperCache.getInstance().getThemeName();
        // The wallpaper is loaded again only when the bound theme differs from the last one, so
        // rebinding the same theme does not reload it.
        if (!theme.equals(mBoundTheme)) {
            mBoundTheme = theme;
            new LauncherInitThread(this).start();
        }
        // LoadDataTask reads the saved page state; onLoadResultReady is what checks that state
        // against the current pages.
        new LoadDataTask(this).execute(new Void[0]);
        // The pull-down ad and the shortcut ads are requested after every finished bind.
        showDragAd();
        requestAd();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.finishBindingItems(upgradePath);
        }
    }

    /** Once bound, the pull-down ad's toy fades in at the top, then swings (DragAdAnimatorListener). */
    void showDragAd() {
        // A layout that is already visible is not faded in again; otherwise it fades from alpha 0
        // to 1 over 500 ms.
        if (mDragAdLayout.getVisibility() != View.VISIBLE) {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mDragAdLayout, "alpha", 0f, 1f).setDuration(500);
            fadeIn.addListener(new DragAdAnimatorListener(this, (DragAdView) findViewById(R.id.drag_ad_view)));
            fadeIn.start();
        }
    }

    /** Apps installed since: their pages, their items, then a bounce of the new ones on the last page. */
    @Override
    public void bindItems(ArrayList newScreens, ArrayList items, ArrayList animated, ArrayList apps) {
        if (waitUntilResume(new AddItemsRunnable(this, newScreens, items, animated, apps))) {
            return;
        }
        // New screens are bound before the items, so every item finds its page.
        bindScreens(newScreens);
        bindItemRange(items, 0, items.size(), false);
        if (animated != null && !animated.isEmpty()) {
            ArrayList<Animator> bounces = new ArrayList<>();
            long screenId = -1;
            // Each view whose tag is in the animated list starts at scale 0 and gets a scale-up
            // animator; screenId ends up as the screen of the last such view found.
            for (View v : mWorkspace.getAllItemViews()) {
                if (animated.contains(v.getTag())) {
                    screenId = ((ItemInfo) v.getTag()).screenId;
                    v.setScaleX(0f);
                    v.setScaleY(0f);
                    bounces.add(ObjectAnimator.ofPropertyValuesHolder(v,
                            PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f)));
                }
            }
            Runnable play = new PlayAnimatorSetRunnable(this, new AnimatorSet(), bounces);
            // If that screen is not the current page, DelayedPageRunnable moves to it first and
            // then plays the bounce; for example, screen order [3, 5, 7] with screenId 7 and
            // current page 0 moves to page 2.
            int page = mWorkspace.getScreenOrder().indexOf(screenId);
            if (page >= 0 && page != mWorkspace.getCurrentPage()) {
                mHandler.post(new DelayedPageRunnable(this, page, play));
            } else {
                mHandler.post(play);
            }
        }
        // New apps are added to a copy of the current list, and applyApps rebuilds the drawer from
        // the result.
        if (apps != null && !apps.isEmpty()) {
            ArrayList<AppInfo> all = new ArrayList<>(ThemeModel.allApps);
            all.addAll(apps);
            applyApps(all);
        }
    }

    /** Items of changed packages are rebound; removed ones leave the screen and the drawer. */
    @Override
    public void bindApps(ArrayList updated, ArrayList removed, AppInfoList user) {
        if (waitUntilResume(new ApplyListsRunnable(this, updated, removed, user))) {
            return;
        }
        if (updated != null) {
            // Updated items get their views refreshed in place.
            mWorkspace.updateItems(updated);
        }
        if (removed != null && !removed.isEmpty()) {
            for (View v : mWorkspace.getAllItemViews()) {
                // A view is removed when its tag equals an item in the removed list.
                if (removed.contains(v.getTag())) {
                    mWorkspace.deleteItem(v);
                }
            }
        }
    }

    /** Packages removed or unavailable: their apps leave the drawer and their items the screen. */
    @Override
    public void bindAppsAtIndex(ArrayList packageNames, ArrayList apps, AppInfoList user, int op) {
        if (waitUntilResume(new ApplyListsWithIndexRunnable(this, packageNames, apps, user, op))) {
            return;
        }
        ArrayList<AppInfo> all = new ArrayList<>(ThemeModel.allApps);
        // Apps equal to those in apps leave a copy of the list, and the drawer is rebuilt from the
        // rest.
        all.removeAll(apps);
        applyApps(all);
        for (View v : mWorkspace.getAllItemViews()) {
            ItemInfo info = v.getTag() instanceof ItemInfo ? (ItemInfo) v.getTag() : null;
            // A page view is removed from its parent when its component's package is in
            // packageNames; views with no component stay.
            if (info != null && info.componentName != null
                    && packageNames.contains(info.componentName.getPackageName())) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    /** A list of items whose package changed: their views are rebound. */
    @Override
    public void bindItems(ArrayList items) {
        if (waitUntilResume(new RefreshListRunnable(this, items))) {
            return;
        }
        // When not paused, the views are rebound straight away through refreshList.
        refreshList(items);
    }

    void refreshList(ArrayList items) {
        mWorkspace.updateItems(items);
    }

    @Override
    public void bindAll(Object unused1, Object unused2, Object unused3, ArrayList<AppInfo> apps) {
        // Only the app list argument is read.
        applyApps(apps);
    }

    /** All apps: they fill the drawer grid and, sorted by name, the A-Z list. */
    private void applyApps(ArrayList<AppInfo> apps) {
        // allApps keeps every app, hidden ones included, so unhiding can later bring them back
        // from it.
        ThemeModel.allApps = new ArrayList<>(apps);
        // the drawer leaves out the apps hidden in PrivateAppActivity (which picks from allApps)
        ArrayList<AppInfo> shown = new ArrayList<>();
        for (AppInfo app : apps) {
            if (!isHiddenApp(app)) {
                shown.add(app);
            }
        }
        // A sorted copy feeds the A-Z list, while the grid gets the shown apps in the order they
        // were given.
        ArrayList<AppInfo> sorted = new ArrayList<>(shown);
        Collections.sort(sorted, LauncherModel.getAppComparator());
        ThemeModel.azModeApps = sorted;
        appsCustomizeContent.setApps(shown);
        // An existing A-Z list is dropped, because it holds the old apps; it is rebuilt at once
        // only if the drawer is open in A-Z mode.
        if (appsListHeader != null) {
            // the A-Z list reads the apps when it is made: it is made again when next shown
            appsListContainer.removeView(appsListHeader);
            appsListHeader = null;
            if (mState != LauncherState.WORKSPACE && preferences.getBoolean("APPLICATION_LIST_MODE", false)) {
                showAzList();
            }
        }
        // The first_bind flag is stored before the check, so the check is scheduled once per
        // install, on the first app bind.
        if (!mLauncherPrefs.getBoolean("the_apps_bind_end", false)) {
            mLauncherPrefs.edit().putBoolean("the_apps_bind_end", true).apply();
            // first start while another home app is the default: the apps are bound, so the prompt
            // to become the default home screen follows
            if (!getPackageName().equals(DisplayUtils.getDefaultLauncherPackage(this))) {
                final BindEndCheckTask check = new BindEndCheckTask(this);
                // BindEndCheckTask runs 5 seconds after that first bind, and only if another
                // package is the default home app.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        check.run();
                    }
                }, 5000L);
            }
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.bindAllApplications(apps);
        }
    }

    /** An app's label changed: the views show their items' titles again. */
    @Override
    public void updateLabel(String label) {
        mWorkspace.refresh(false);
    }

    @Override
    public void bindSearchablesChanged() {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onSearchProviderChanged();
        }
    }

    void sendAdvanceMessage(long delay) {
        // Any pending tick is removed before one is scheduled, so at most one advance message is
        // ever queued.
        mHandler.removeMessages(1);
        // Nothing is scheduled with no advancing widgets or while paused; onResume and
        // addAppWidgetView call this again later.
        if (!widgetsToAdvance.isEmpty() && !mPaused) {
            mHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    void updateAppsList() {
        mModel.reloadAllItems();
    }

    // ---------------------------------------------------------------- broadcasts (CallbackReceiver)

    void onCallbackReceived() {
        debugLog(TAG, "callback broadcast", false);
    }

    /**
     * Type 1001: the hidden-app lists changed (PrivateAppActivity saved them first): hidden apps
     * leave the home screen and the drawer, the ones shown again come back.
     */
    void applyHiddenApps(Map lists) {
        // Each item view is shown or hidden by the current hidden state of its package; views
        // without an ItemInfo tag stay as they are.
        for (View v : mWorkspace.getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo) {
                v.setVisibility(isHiddenApp((ItemInfo) v.getTag()) ? View.GONE : View.VISIBLE);
            }
        }
        // The drawer is rebuilt from a copy of the full list, so apps that are no longer hidden
        // return to it.
        applyApps(new ArrayList<>(ThemeModel.allApps));
    }

    private boolean isHiddenApp(ItemInfo info) {
        // An item without a component is never hidden.
        return info.componentName != null
                && LauncherModel.isPackageHidden(this, info.componentName.getPackageName(), null);
    }

    void onReload() {
        mModel.reloadAllItems();
    }

    /** Type 1004: adds the "pkg#class" apps to the folder holding the given current items. */
    void addAppsToFolder(ArrayList<String> apps, ArrayList<String> currentItems) {
        FolderInfo folder = findFolder(currentItems);
        if (folder == null || apps == null) {
            return;
        }
        // Keys with no matching app in allApps are skipped.
        for (String key : apps) {
            AppInfo app = findApp(key);
            if (app != null) {
                AppInfo2 item = app.makeShortcut();
                folder.add(item, false, mWorkspace);
                // parentId links the stored shortcut to its folder's id; it is stored with
                // container -102 at screen 0 and cell 0, 0.
                item.parentId = (int) folder.id;
                LauncherModel.addItemToDb(this, item, -102L, 0, 0, 0, false);
            }
        }
    }

    /** Type 1005: removes the "pkg#class" apps from the folder holding the given current items. */
    void removeAppsFromFolder(ArrayList<String> apps, ArrayList<String> currentItems) {
        FolderInfo folder = findFolder(currentItems);
        if (folder == null || apps == null) {
            return;
        }
        // The loop runs over a copy, because folder.remove changes folder.contents.
        for (AppInfo2 item : new ArrayList<>(folder.contents)) {
            if (item.componentName != null && apps.contains(key(item.componentName))) {
                folder.remove(item, mWorkspace);
                LauncherModel.removeItem(this, item);
            }
        }
    }

    /**
     * For package com.example.app and class com.example.app.Main the key is
     * "com.example.app#com.example.app.Main".
     */
    private static String key(ComponentName cn) {
        return cn.getPackageName() + "#" + cn.getClassName();
    }

    private FolderInfo findFolder(ArrayList<String> currentItems) {
        // The first folder, in the map's iteration order, whose every item is listed and whose
        // size equals the list's size is returned. With the list [a, b], a folder {a, b} matches,
        // {a} fails on size and {a, b, c} fails because c is not listed.
        for (FolderInfo folder : LauncherModel.bgFolders.values()) {
            boolean all = true;
            for (AppInfo2 item : folder.contents) {
                all &= item.componentName != null && currentItems != null
                        && currentItems.contains(key(item.componentName));
            }
            // With a null list, every item check fails, so only a folder with no contents can
            // match.
            if (all && (currentItems == null || folder.contents.size() == currentItems.size())) {
                return folder;
            }
        }
        return null;
    }

    private static AppInfo findApp(String key) {
        // A linear search: the first app with the key is returned, and null if allApps is null or
        // has no match.
        List<AppInfo> apps = ThemeModel.allApps;
        if (apps != null) {
            for (AppInfo app : apps) {
                if (app.componentName != null && key.equals(key(app.componentName))) {
                    return app;
                }
            }
        }
        return null;
    }

    void refreshViews() {
        mWorkspace.refresh(true);
    }

    void refresh() {
        mWorkspace.refresh();
    }

    /** Type 1008: the items of a package take a new icon (a path in the theme pack). */
    void changeIcon(String packageName, String iconRes) {
        ArrayList<ItemInfo> changed = new ArrayList<>();
        // Only items that have a view on the pages or in the dock are changed; each one is written
        // to the database before the views are refreshed in one call.
        for (View v : mWorkspace.getAllItemViews()) {
            ItemInfo info = v.getTag() instanceof ItemInfo ? (ItemInfo) v.getTag() : null;
            if (info != null && info.componentName != null
                    && info.componentName.getPackageName().equals(packageName)) {
                info.iconPath = iconRes;
                LauncherModel.updateItem(this, info);
                changed.add(info);
            }
        }
        mWorkspace.updateItems(changed);
    }

    boolean isAdViewVisible() {
        // Visibility of the pull-down ad layout is the only thing checked.
        return mDragAdLayout.getVisibility() == View.VISIBLE;
    }

    void loadAdView() {
        // Posted to the workspace, so it runs on the UI thread after the current work.
        mWorkspace.post(new LoadAdRunnable(this, "shortcut"));
    }

    void refreshAdView() {
        mWorkspace.findAndChangeAdInItem(getApplicationContext());
    }

    /** Asks for the ads of the ad shortcuts (style 1101); they reload when one arrives. */
    void requestAd() {
        // AdShortcutListener receives the answer for this request.
        NativeAdManager.getInstance().requestAd("YOUR_PLACEMENT_ID", 4, 1200000L, new AdShortcutListener(this));
    }

    void onObservedContentChange() {
        // A change seen by LauncherContentObserver is only passed to the extension here.
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onLauncherProviderChange();
        }
    }

    /** Plays a short haptic tick when a folder or item takes focus. */
    private final class HapticFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus gives feedback; losing focus is silent.
            if (hasFocus) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
    }
}
