/*
 * Keeps the launcher's in-memory desktop model and sends every desktop-database write through one
 * shared background loader thread. Static collections hold the loaded items, widgets and folders
 * under modelLock. Static helpers that insert, move, update or delete rows capture the caller's
 * stack and hand the write to runOnLoaderThread. Package callbacks and system broadcasts become
 * PackageTask posts or full reloads, and startLoaderWith tears down the previous loader's queued
 * work before posting a new LoaderTask. Theme methods place gift, folder and ad shortcuts on
 * screens derived from the current theme's grid and screen count, write them, and bind them
 * through loaderTask. setCallbacks must come before startLoader, a loaderTask must exist before
 * the theme methods bind, and setCallbackHandler must come before releaseResources.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.LauncherApplication;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.compat.AppEntry;
import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.compat.HiddenAppsManager;
import cm.hola.launcher.wallpaper.theme.compat.InstalledAppsProvider;
import cm.hola.launcher.wallpaper.theme.compat.PackageChangeListener;
import cm.hola.launcher.wallpaper.theme.compat.ProfileManager;
import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.data.ScreensProvider;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.GroupItem;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;
import cm.hola.launcher.wallpaper.theme.pack.LanguageHelper;
import cm.hola.launcher.wallpaper.theme.pack.PackThemeManager;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawableUtils;
import cm.hola.launcher.wallpaper.theme.utils.LauncherDbReadHelper;
import cm.hola.launcher.wallpaper.theme.utils.TaskQueue;
import cm.hola.launcher.wallpaper.theme.utils.ValueListener;
import cm.hola.launcher.wallpaper.theme.view.CellLayout;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LauncherModel extends BroadcastReceiver implements PackageChangeListener
{
    static final String LOG_TAG = "Launcher.Model";
    static int loadGeneration;
    /**
     * Single background thread that receives every database write and every loader run.
     * runOnLoaderThread compares its thread id with the caller's to decide whether to run a task
     * inline or post it.
     */
    static final HandlerThread loaderThread;
    private static final TaskQueue sharedExecutor;
    /**
     * Posts onto loaderThread's looper. LoaderTask, PackageTask and the database tasks all queue
     * here and run one at a time in posting order.
     */
    static final Handler loaderHandler;
    /**
     * Guarded by its own monitor, not modelLock. runPendingTasks moves its contents onto workQueue
     * with type 1; startLoaderWith, unbindLauncherItemInfos and releaseResources clear it.
     */
    public static final ArrayList<Runnable> pendingRunnables;
    /**
     * Guards the background collections in bindItemsSnapshot, updateBgItemMaps and getItemByKey,
     * so a snapshot never sees a list while it is being changed.
     */
    public static final Object modelLock;
    /**
     * Model items keyed by database id. checkItemInfo compares incoming items against the instance
     * stored here, and package and component filters scan its values.
     */
    public static final HashMap<Long, ItemInfo> bgItemsById;
    /**
     * updateBgItemMaps adds an item here once its stored container is -100 or -101 and its
     * itemType is 2, 3 or 5, and removes it otherwise.
     */
    public static final ArrayList<ItemInfo> bgItems;
    public static final ArrayList<WidgetInfo> bgAppWidgets;
    public static final HashMap<Long, FolderInfo> bgFolders;
    public static final HashMap<Long, GroupItem> bgSpecialItems;
    /**
     * Keys in the form "1,row,column" that getFreeCellKeys must not offer for ad icons.
     */
    public static final ArrayList<String> reservedCellKeys;
    public static final HashMap<Object, byte[]> pendingIconBytes;
    public static final ArrayList<Long> screenIds;
    public static final HashMap<AppInfoList, HashSet<String>> packagesByUser;
    /**
     * With hasGiftFolder, chooses which primary type getOrCreateSpecialItem presets for the
     * special item with id 3000.
     */
    static boolean useAltLayout;
    static boolean hasGiftFolder;
    /**
     * Built once when the class loads, from getAppComparator; it orders apps with the
     * default-locale Collator.
     */
    public static final Comparator<AppInfo> appComparator;
    /**
     * Its data, added, removed and modified lists are printed by dumpDebugState, and
     * startLoaderWith clears it before each new loader.
     */
    public IconLoaderHelper itemLoader;
    /**
     * Read once at construction. It gates icon-blob caching in cacheIconBlob and the extra reload
     * in onPackagesAvailable.
     */
    private final boolean isExternalStorageRemovable;
    /**
     * True only when both the fixed settings authority and the authority from the string resource
     * resolve to installed providers.
     */
    private final boolean hasOldLauncherProvider;
    private final int iconsPerRow = 4;
    private final int maxCellsPerScreen = 16;
    public final String titleJsonFileName = "adviewTitle.json";
    private final String themeTypeA = "1";
    private final String themeTypeB = "1002";
    private final String themeTypeC = "1003";
    private final String iconSuffix = "_gif";
    /**
     * Set by stopLoaderAndWait. It is volatile, so a write from the caller's thread is visible to
     * the loader thread without a lock.
     */
    volatile boolean isReloading;
    final HiddenAppsManager hiddenAppsStore;
    final ProfileManager profileManager;
    /**
     * Mobile country code seen last; onReceive reloads everything when a configuration change
     * brings a different value.
     */
    protected int mcc;
    final ThemeModel launcher;
    /**
     * The current loader. Each startLoaderWith replaces it, and isLoaderBusy and pauseLoaderTask
     * read it under callbacksLock.
     */
    LoaderTask loaderTask;
    /**
     * A weak reference, so the model does not keep the callbacks object alive; once it is
     * collected, getCallbacks returns null and startLoaderWith does nothing.
     */
    WeakReference<LauncherCallbacks> callbacks;
    final Object callbacksLock = new Object();
    Handler callbackHandler;
    /**
     * Secondary queue for bind work. enqueueTask records what it posts here in loaderTasks so
     * startLoaderWith can pull those tasks back, and runPendingTasks posts with type 1 so
     * cancelType(1) can drop them.
     */
    TaskQueue workQueue = new TaskQueue();
    List<String> pendingPackages = new ArrayList<>();
    IconCache iconCache;
    boolean hasPendingReload;
    /**
     * Told the theme's new screen count in loadAdsAndItems and handed to the IconLoaderHelper.
     */
    ValueListener<Integer> screenCountListener;
    /**
     * startLoaderWith binds a requested page synchronously only when both flags are true;
     * resetLoadedFlags clears them.
     */
    boolean workspaceLoaded, allAppsLoaded;

    /**
     * The loader thread must be started before getLooper is called, because a HandlerThread that
     * has not started has no looper to give the Handler.
     */
    static
    {
        loadGeneration = 0;
        loaderThread = new HandlerThread("launcher-loader");
        sharedExecutor = new TaskQueue();
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
        pendingRunnables = new ArrayList<>();
        modelLock = new Object();
        bgItemsById = new HashMap<>();
        bgItems = new ArrayList<>();
        bgAppWidgets = new ArrayList<>();
        bgFolders = new HashMap<>();
        bgSpecialItems = new HashMap<>();
        reservedCellKeys = new ArrayList<>();
        pendingIconBytes = new HashMap<>();
        screenIds = new ArrayList<>();
        packagesByUser = new HashMap<>();
        useAltLayout = false;
        hasGiftFolder = false;
        appComparator = getAppComparator();
    }

    /**
     * Checks for the two providers, then builds the icon loader and reads the current mcc and the
     * hidden-app and profile singletons.
     */
    public LauncherModel(ThemeModel launcher, IconCache iconCache, ValueListener<Integer> screenCountListener)
    {
        Context context = launcher.getContext();

        isExternalStorageRemovable = Environment.isExternalStorageRemovable();

        // The old provider's authority is taken from the host of a URI kept in resources, not
        // hard-coded.
        String old_launcher_uri = context.getString(R.string.old_launcher_provider_uri);
        Uri old_launcher_auth =  Uri.parse(old_launcher_uri);
        String old_launcher_old_auth = old_launcher_auth.getAuthority();
        //Old launcher provider

        ProviderInfo oldLauncherSettings = context.getPackageManager().resolveContentProvider(
                "cm.hola.launcher.wallpaper.theme.settings", 0);
        // resolveContentProvider returns null when no installed app declares that authority.
        ProviderInfo oldLauncherAuth = context.getPackageManager().resolveContentProvider(
                old_launcher_old_auth, 0);

        Log.d(LOG_TAG, "Old launcher provider: " + old_launcher_uri);

        hasOldLauncherProvider = oldLauncherSettings != null && oldLauncherAuth != null;

        if (hasOldLauncherProvider)
        {
            Log.d(LOG_TAG, "Old launcher provider exists.");
        }
        else
        {
            Log.d(LOG_TAG, "Old launcher provider does not exist.");
        }

        this.launcher = launcher;
        this.screenCountListener = screenCountListener;
        itemLoader = new IconLoaderHelper(iconCache, screenCountListener);
        this.iconCache = iconCache;

        mcc = context.getResources().getConfiguration().mcc;
        hiddenAppsStore = HiddenAppsManager.getInstance(context);
        profileManager = ProfileManager.getInstance(context);
    }

    void enqueue(Runnable task)
    {
        enqueueTask(task, 0);
    }

    /**
     * The reverse of runOnLoaderThread. Called on the loader thread, the task is recorded in
     * loaderTasks under that list's lock and posted to workQueue; called on any other thread, it
     * runs inline before this returns.
     */
    private void enqueueTask(Runnable task, int priority)
    {

        if (loaderThread.getThreadId() == Process.myTid())
        {
            // The task is recorded before it is posted, so startLoaderWith can find and remove it
            // from workQueue if a new load starts first.
            synchronized (loaderTasks)
            {
                loaderTasks.add(task);
            }
            workQueue.post(task);
        }
        else
        {
            task.run();
        }
    }

    /**
     * Called on the loader thread, the task runs inline before this returns. Called from any other
     * thread, it is posted.
     */
    private static void runOnLoaderThread(Runnable task)
    {
        if (loaderThread.getThreadId() == Process.myTid())
        {
            task.run();

        }
        else
        {
            // Posts from one thread keep their order on loaderHandler, so a caller's insert,
            // update and delete reach the database in the order they were called.
            loaderHandler.post(task);
        }
    }

    /**
     * Builds a columns-by-rows occupancy grid from the items whose container is -100 on the given
     * screen, then asks CellLayout.findVacantCell for a 1x1 hole and writes its coordinates into
     * cell. Spans are clipped to the grid: on a 4-column grid an item at cellX 3 with spanX 2
     * marks only column 3. A negative cellX or cellY fails the loop test at once, so that item
     * marks nothing.
     */
    static boolean hasFreeCell(ArrayList<ItemInfo> items, int[] cell, long screenId)
    {
        ThemeModel launcher = ThemeModel.getInstance();
        CellSize cellSize = launcher.getDeviceProfile().getCellSize();
        int mCellCountX = (int) cellSize.columnCount;
        int mCellCountY = (int) cellSize.rowCount;
        boolean[][] btmp = new boolean[mCellCountX][mCellCountY];

        for (int i = 0; i < items.size(); i++)
        {
            ItemInfo info = items.get(i);
            if (info.container == -100L && info.screenId == screenId)
            {
                int cellX = info.cellX;
                int cellY = info.cellY;
                int spanX = info.spanX;
                int spanY = info.spanY;
                for (int x = cellX; x >= 0 && x < cellX + spanX && x < mCellCountX; x++)
                {
                    for (int y = cellY; y >= 0 && y < cellY + spanY && y < mCellCountY; y++)
                    {
                        btmp[x][y] = true;
                    }
                }
            }
        }
        return CellLayout.findVacantCell(cell, 1, 1, mCellCountX, mCellCountY, btmp);
    }

    /**
     * Searches screens from positionIndex - 1 upward and returns the first screen id with a free
     * 1x1 cell, plus that cell, or null when none has room. The scan reads rows straight from the
     * database instead of the in-memory maps. positionIndex must be at least 1. With three screens
     * and positionIndex 2, the scan starts at index 1; with positionIndex 5 the start is clamped
     * to 3 and nothing is scanned.
     */
    static Pair<Long, int[]> findScreenForItem(Context context, String packageName, Intent intent,
                                               int positionIndex, ArrayList<Long> screens)
    {

        Pair<Long, int[]> screenInformation = null;

        ThemeModel launcher = ThemeModel.getInstance();
        LauncherModel model = launcher.getModel();
        synchronized (launcher)
        {

            // stopLoaderAndWait is skipped on the loader thread, where its waiter would run inline
            // instead of being posted.
            if (loaderThread.getThreadId() != Process.myTid())
            {
                model.stopLoaderAndWait();
            }

            ArrayList<ItemInfo> existingItems = readItemsFromDb(context);
            int position = Math.min(positionIndex - 1, screens.size());

            for (int i = position; i < screens.size(); i++)
            {
                int[] tmpCoordinates = new int[2];
                if (hasFreeCell(existingItems,
                        tmpCoordinates, screens.get(i)))
                {
                    screenInformation = new Pair<>(screens.get(i), tmpCoordinates);
                    break;
                }
            }

        }
        return screenInformation;
    }

    /**
     * Hands the entries to a ListUpdateTask on workQueue; nothing is applied before that task
     * runs.
     */
    public void bindItems(ArrayList<AppEntry> items)
    {
        Runnable r = new ListUpdateTask(this, items);
        workQueue.post(r);
    }

    public void loadPackage(String packageName)
    {
        Runnable r = new LabelUpdateTask(this, packageName);
        workQueue.post(r);
    }

    /**
     * Captures the callbacks at call time, so the CallbackTask binds to them even if setCallbacks
     * changes them later. A null list throws, and an empty one returns without posting anything.
     */
    public void loadAllApps(final Context context, final ArrayList<AppInfo> allAppsApps)
    {
        final LauncherCallbacks oldCallbacks = getCallbacks();

        if (allAppsApps == null)
        {
            throw new RuntimeException("allAppsApps must not be null");
        }
        if (allAppsApps.isEmpty())
        {
            return;
        }

        final Runnable r = new CallbackTask(this, oldCallbacks, allAppsApps);

        runOnLoaderThread(r);
    }

    /**
     * Numbers screens after the theme's own: the count starts at the theme's screenCount, or 1
     * when no theme is active, and goes up once for each screen in rank order, up to and including
     * oldScreenId. With screenCount 2, ranked list [10, 11, 12] and oldScreenId 11, the result is
     * 4. An id not in the list gives the base plus the list size. The caller's list is sorted in
     * place.
     */
    private long computeScreenId(long oldScreenId, ArrayList<Long> screenList)
    {
        long screenId = 1;

        if (PackThemeManager.getInstance() != null && PackThemeManager.getInstance().getCurrentTheme() != null)
        {
            screenId = (PackThemeManager.getInstance().getCurrentTheme().screenCount);
        }

        Collections.sort(screenList, new ScreenRankComparator(this));

        for (Long i : screenList)
        {
            screenId++;
            if(oldScreenId == i)
            {
                break;
            }
        }

        return screenId;
    }

    /**
     * Places one gift shortcut on the screen after the theme's last, writes it to the database and
     * binds it at once. callbacks must already be set and loaderTask must exist. Nothing happens
     * when there is no current theme or it is hidden or disabled.
     */
    final void addGiftItem(final Context context) {

        final LauncherCallbacks oldCallbacks = callbacks.get();
        ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        HashMap<Long, GroupItem> specialItems = new HashMap<>();
        ArrayList<ItemInfo> itemList = new ArrayList<>();

        PackThemeItem item = PackThemeManager.getInstance().getCurrentTheme();

        if (item == null || (item.isHidden())) {
            return;
        }

        if (!item.isEnabled()) {
            return;
        }

        int rowIndex = 1, colIndex = 1, screenId = 1;
        // The grid string is "columns,rows". Each value of 16 or more becomes value / 4 - 1;
        // smaller values leave the index at 1.
        String[] size = item.getGrid().split(",");

        if (Integer.parseInt(size[0]) >= 16) {
            colIndex = (Integer.parseInt(size[0]) / 4) - 1;
        }

        if (Integer.parseInt(size[1]) >= 16) {
            rowIndex = (Integer.parseInt(size[1]) / 4) - 1;
        }

        screenId = item.screenCount + 1;

        // Both branches set the row to one less than the column index, so the second grid value
        // only picks the column. Grid "16,20" gives column index 3 and row index 4, so the gift
        // lands at cellX 0, cellY 2. Grid "20,24" gives row index 5, so it lands at cellX 4, cellY
        // 3. Grid "4,4" gives cellX 0, cellY 0.
        if (rowIndex <= 4) {
            rowIndex = --colIndex;
            colIndex = 0;
        }
        else
        {
            rowIndex = --colIndex;
            colIndex = 4;
        }

        AppInfo2 giftItem = new AppInfo2();
        giftItem.screenId = screenId;
        giftItem.originalId = 1311;
        giftItem.componentName = new ComponentName("cm.hola.launcher.wallpaper.theme", "cm.hola.launcher.wallpaper.theme.GiftActivity");
        giftItem.cellX = colIndex;
        giftItem.cellY = rowIndex;
        giftItem.spanX = 1;
        giftItem.spanY = 1;
        giftItem.type = 1008;
        giftItem.container = 1L;
        giftItem.itemType = 3;
        // Replaces the container set two lines above; -100 is the value addItemToDb stores.
        giftItem.container = -100L;
        giftItem.title = (getLocalizedGiftTitle());
        giftItem.titleColor = "#ffffff";
        giftItem.iconPath = "icon/gift_icon.png";
        // If the URI fails to parse, the stack trace is printed and the shortcut keeps a null
        // intent.
        try {
            giftItem.intent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;" +
                    "category=android.intent.category.LAUNCHER;end", 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        itemList.add(giftItem);

        // The insert runs later on the loader thread, but bindItems below receives the in-memory
        // item, which already carries its new id.
        addItemToDb(context, giftItem, giftItem.container, giftItem.screenId, giftItem.cellX, giftItem.cellY,false);

        loaderTask.bindItems(oldCallbacks, itemList, workspaceItems, folders, specialItems, null);

    }

    /**
     * Looks up the title by the exact code from LanguageHelper.getLanguage(). Any code that is not
     * a key here, including regional variants other than "zh_cn", gets the fixed default.
     */
    private String getLocalizedGiftTitle() {
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("zh_cn", "试试手气");
        stringHashMap.put("ru", "Я счастливчик");
        stringHashMap.put("pt", "Estou com sorte");
        stringHashMap.put("es", "Soy suertudo");
        stringHashMap.put("in", "Saya beruntung\u2028");
        stringHashMap.put("tr", "Şanslıyım");
        stringHashMap.put("hi", "\u092e\u0948\u0902 \u092d\u093e\u0917\u094d\u092f\u0936\u093e\u0932\u0940 \u0939\u0942\u0901\u2028");
        stringHashMap.put("ar", "\u0627\u0646\u0627 \u0645\u062d\u0638\u0648\u0638\u2028\u2028\u2028");
        stringHashMap.put("fr", "J'ai de la chance\u2028");
        stringHashMap.put("ja", "\u79c1\u306f\u30e9\u30c3\u30ad\u30fc\u3067\u3059\u2028");
        stringHashMap.put("ko", "나는 운이 좋은거야");
        stringHashMap.put("vi", "Tôi may mắn");
        stringHashMap.put("th", "ฉันโชคดี");

        String ro ="Am avut noroc";
        stringHashMap.put("ro", ro);

        String language = LanguageHelper.getLanguage();
        String giftTitle = stringHashMap.get(language);
        if (giftTitle == null) {
            return "I\u2018m Lucky";
        }

        return giftTitle;
    }

    /**
     * Rebuilds a theme's shortcuts from the stored layout and adds ad icons. Stored folders are
     * recreated first. Each stored non-folder row is matched by component to one of the passed
     * apps; a match becomes a shortcut, placed in its folder when one exists and otherwise on the
     * desktop. The result is written, the screens are bound and ad items fill up to four free
     * cells. Returns the passed apps that matched no stored row. When either database read returns
     * null, it returns a copy of the input and binds nothing.
     */
    private ArrayList<ItemInfo> loadAdsAndItems(Context context, ArrayList<ItemInfo> items) {

        ArrayList<ItemInfo> returnItems = new ArrayList<>();
        ArrayList<ItemInfo> adItems = new ArrayList<>();

        LauncherDbReadHelper dbReadHelper = new LauncherDbReadHelper(context);
        HashMap<Integer, List<ItemInfo>> dbItemInfo = dbReadHelper.readItemsByContainer();
        ArrayList<Long> workspaceScreenIds = dbReadHelper.readScreenIds();

        PackThemeItem item;

        if (dbItemInfo == null || workspaceScreenIds == null) {
            returnItems.addAll(items);
            return returnItems;
        }

        // Working copy of the passed apps: findMatchingItem removes each app it matches, so
        // whatever is left at the end is what the method returns.
        adItems.addAll(items);

        ArrayList<ItemInfo> folderItems = new ArrayList<>();

        final LauncherCallbacks oldCallbacks = callbacks.get();
        ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        HashMap<Long, GroupItem> specialItems = new HashMap<>();
        ArrayList<ItemInfo> componentNames = new ArrayList<>();

        // Distinct remapped screen ids that receive a folder or a desktop shortcut; these drive
        // screen binding and ad placement below.
        ArrayList<Long> lstShortcutScreenId = new ArrayList<>();

        if (adItems != null) {
            Integer containerKey = 0;
            List<ItemInfo> itemInfoList;
            Iterator<Map.Entry<Integer, List<ItemInfo>>> itemIterator;
            itemIterator = dbItemInfo.entrySet().iterator();
            while (itemIterator.hasNext()) {
                Map.Entry<Integer, List<ItemInfo>> entry = itemIterator.next();
                containerKey = entry.getKey();
                itemInfoList = entry.getValue();
                // The first pass handles only the entry whose container key is -1. Its rows become
                // folders, so the second pass can drop shortcuts into them.
                boolean isFolder = -1 == containerKey;
                if (!isFolder) {
                    continue;
                }

                if (null == itemInfoList || itemInfoList.size() <= 0) {
                    continue;
                }

                for (ItemInfo itemInfo : itemInfoList) {
                    if (null == itemInfo) {
                        continue;
                    }

                    FolderInfo mFolderInfo = new FolderInfo();
                    mFolderInfo.initFrom(itemInfo);
                    // Stored screen ids are renumbered to follow the theme's own screens; see
                    // computeScreenId.
                    final long newID = computeScreenId(itemInfo.screenId, workspaceScreenIds);
                    mFolderInfo.screenId = newID;
                    folderItems.add(mFolderInfo);

                    if (!lstShortcutScreenId.contains(mFolderInfo.screenId)) {
                        lstShortcutScreenId.add(mFolderInfo.screenId);
                    }
                }
            }
        }

        if (adItems != null) {
            Integer containerKey = 0;
            List<ItemInfo> itemInfoList;
            AppInfo2 newItem = null;
            boolean isInFolder = false;
            ItemInfo existItem = null;
            Iterator<Map.Entry<Integer, List<ItemInfo>>> itemIterator;
            itemIterator = dbItemInfo.entrySet().iterator();

            folders.clear();

            while (itemIterator.hasNext()) {
                Map.Entry<Integer, List<ItemInfo>> entry = itemIterator.next();
                containerKey = entry.getKey();
                itemInfoList = entry.getValue();
                // The second pass takes every container key except -1, the key the first pass
                // already handled.
                isInFolder = -1 != containerKey;

                if (!isInFolder) {
                    continue;
                }

                if (null == itemInfoList || itemInfoList.size() <= 0) {
                    continue;
                }

                for (ItemInfo itemInfo : itemInfoList) {
                    if (null == itemInfo) {
                        continue;
                    }

                    // Matches the stored row to one of the passed apps by package and class. The
                    // match is taken out of adItems, so an app is placed at most once.
                    existItem = findMatchingItem(itemInfo, adItems);

                    if (null != existItem) {
                        existItem.copyFrom(itemInfo);
                        final long newID = computeScreenId(itemInfo.screenId, workspaceScreenIds);
                        existItem.screenId = newID;
                        // Only an AppInfo match is converted into a shortcut here.
                        if (existItem instanceof AppInfo) {
                            newItem = ((AppInfo) existItem).makeShortcut();
                        }
                        newItem.type = 1008;
                        newItem.titleColor = "#ffffff";

                        // The stored row's container is compared with each folder's originalId. A
                        // shortcut that joins a folder adds no screen of its own; the folder
                        // already recorded one.
                        if (!copyFromMatchingItem(itemInfo.container, newItem, folderItems)) {
                            workspaceItems.add(newItem);

                            if (!lstShortcutScreenId.contains(existItem.screenId)) {
                                lstShortcutScreenId.add(existItem.screenId);
                            }
                        }
                    }
                    existItem = null;
                }
            }
            // stays true only when none of the stored screens is among the collected ones
            boolean bAllScreenExist = true;
            if (lstShortcutScreenId.size() > 0) {
                TreeMap<Integer, Long> mScreenRanks = loadScreenRanks(context);
                for (Integer i : mScreenRanks.keySet()) {
                    long scrID = mScreenRanks.get(i);
                    if (lstShortcutScreenId.contains(scrID)) {
                        bAllScreenExist = false;
                        break;
                    }
                }
            }

            // Rows are written only when none of the collected screens already has a stored rank,
            // so rebuilding onto screens that already exist writes nothing.
            if (bAllScreenExist == true) {
                for (ItemInfo folderInfo : folderItems) {
                    addItemToDb(context, folderInfo, folderInfo.container, folderInfo.screenId,
                            folderInfo.cellX, folderInfo.cellY, false);
                    if (null != ((FolderInfo) folderInfo).contents && ((FolderInfo) folderInfo).contents.size() > 0) {

                        for (AppInfo2 info2 : ((FolderInfo) folderInfo).contents) {
                            if (null == info2) {
                                continue;
                            }

                            // Reassigned here because addItemToDb just gave the folder a new id
                            // synchronously; the parentId set earlier in copyFromMatchingItem held
                            // the folder's previous id.
                            info2.parentId = (int) folderInfo.id;
                            addItemToDb(context, info2, info2.container,
                                    info2.screenId, info2.cellX, info2.cellY,false);
                        }
                    }
                }

                for (ItemInfo workInfo : workspaceItems) {
                    addItemToDb(context, workInfo, workInfo.container, workInfo.screenId,
                            workInfo.cellX, workInfo.cellY,false);
                }
            }

            if (lstShortcutScreenId.size() > 0) {

                // Screens are sorted by stored rank before the order is saved or bound, and
                // pickCellKeys fills ad cells in this order.
                Collections.sort(lstShortcutScreenId, new ScreenRankComparator(this));

                if (bAllScreenExist) {
                    saveScreenOrder(lstShortcutScreenId, 1);
                    loaderTask.bindWorkspaceScreens(oldCallbacks, lstShortcutScreenId);
                }

                if (PackThemeManager.getInstance() != null && PackThemeManager.getInstance().getCurrentTheme() != null) {
                    item = PackThemeManager.getInstance().getCurrentTheme();
                    // The collected screens are appended to the theme's own list, and the listener
                    // is told the new total.
                    item.screenIds.addAll(lstShortcutScreenId);
                    screenCountListener.onValue(item.screenIds.size());
                }
            }

            // Folders are added before collectNewItems so the cells they occupy are not offered to
            // ad icons.
            workspaceItems.addAll(folderItems);

            final ArrayList<ItemInfo> adShortcutItems = collectNewItems(lstShortcutScreenId, workspaceItems);

            if (null != adShortcutItems) {
                for (ItemInfo info : adShortcutItems) {
                    addItemToDb(context, info, info.container, info.screenId,
                            info.cellX, info.cellY, false);
                }
                workspaceItems.addAll(adShortcutItems);
            }

            // folders is the map cleared above and componentNames is empty, so everything reaches
            // the binder through workspaceItems.
            if (workspaceItems.size() != 0) {
                loaderTask.bindItems(oldCallbacks, workspaceItems, componentNames, folders, specialItems,null);
            }
        }

        returnItems.addAll(adItems);

        return returnItems;
    }

    /**
     * Lists every cell key of every collected screen, removes the keys that existing items occupy,
     * picks up to four keys and builds ad items for them. Returns null when no screen was
     * collected. Keys are "screen,a,b", with a running from rows-1 down to 0 inside b running from
     * columns-1 down to 0. With grid "2,3" a screen's keys are ",2,1", ",1,1", ",0,1", ",2,0",
     * ",1,0", ",0,0" after the screen id.
     */
    private ArrayList<ItemInfo> collectNewItems(ArrayList<Long> workspaceScreens, ArrayList<ItemInfo> existItemInfoList) {
        final ArrayList<ItemInfo> adShortcutItems;
        if (workspaceScreens.size() > 0) {
            PackThemeItem item = PackThemeManager.getInstance().getCurrentTheme();
            String[] size = item.getGrid().split(",");
            int y = Integer.parseInt(size[1]);
            int x = Integer.parseInt(size[0]);
            HashMap<Long, ArrayList<String>> screenWorkspaceCellKeys = new HashMap<>();

            for (long screenID : workspaceScreens) {
                int startIdx = y - 1;
                int endIdx = x - 1;

                ArrayList<String> workspaceCellKeys = new ArrayList<>();
                while (startIdx >= 0 && endIdx >= 0) {
                    workspaceCellKeys.add(Long.toString(screenID) + "," + Integer.toString(startIdx) + "," + Integer.toString(endIdx));

                    // When the inner index reaches 0 it resets to rows-1 and the outer index steps
                    // down, so the loop ends after rows × columns keys.
                    if (startIdx == 0) {
                        endIdx--;
                        startIdx = y - 1;
                    } else {
                        startIdx--;
                    }
                }
                screenWorkspaceCellKeys.put(screenID, workspaceCellKeys);
            }

            for (ItemInfo existItem : existItemInfoList) {
                removeCellKeyFor(existItem, screenWorkspaceCellKeys);
            }

            ArrayList<String> adCellKeys = pickCellKeys(workspaceScreens, screenWorkspaceCellKeys);

            adShortcutItems = createAdItems(adCellKeys);
        } else {
            adShortcutItems = null;
        }
        return adShortcutItems;
    }

    /**
     * Builds the item's "screen,cellX,cellY" key and removes it from that screen's list. Only the
     * exact origin cell is freed, so a multi-cell item blocks just one key. An item on a screen
     * that is not in the map changes nothing.
     */
    private void removeCellKeyFor(final ItemInfo existItem, HashMap<Long, ArrayList<String>> screenWorkspaceCellKeys) {
        Iterator<Map.Entry<Long, ArrayList<String>>> itor1;
        itor1 = screenWorkspaceCellKeys.entrySet().iterator();

        String cellKey = Long.toString(existItem.screenId) + "," + Integer.toString(existItem.cellX) + "," + Integer.toString(existItem.cellY);
        while (itor1.hasNext()) {
            Map.Entry<Long, ArrayList<String>> entry = itor1.next();
            long screenID = entry.getKey();
            if (screenID != existItem.screenId) {
                continue;
            }
            ArrayList<String> valueList = entry.getValue();
            valueList.remove(cellKey);
            break;
        }
    }

    /**
     * Offers cells on screen 1, keyed "1,row,column", walking columns from the last down to 2 and
     * rows from the last down to 0; columns 0 and 1 are never offered. Reserved keys are skipped.
     * Grid "4,4" yields 8 candidates: columns 3 and 2, each with rows 3 to 0.
     */
    private ArrayList<String> getFreeCellKeys() {
        ArrayList<String> freeCellKeys = new ArrayList<>();
        PackThemeItem item = PackThemeManager.getInstance().getCurrentTheme();
        String[] size = item.getGrid().split(",");
        int y = Integer.parseInt(size[1]);
        int x = Integer.parseInt(size[0]);
        if (LauncherModel.reservedCellKeys != null) {
            for (int column = x - 1; column > 1; column--) {
                for (int row = y - 1; row >= 0; row--) {
                    final String cellKey = "1" + "," + Integer.toString(row) + "," + Integer.toString(column);
                    if (!LauncherModel.reservedCellKeys.contains(cellKey)) {
                        freeCellKeys.add(cellKey);
                    }
                }
            }
        }
        return freeCellKeys;
    }

    /**
     * Returns at most four keys. The screen-1 candidates come first; only when fewer than four
     * exist does it continue through the per-screen lists in the order of workspaceScreens. If the
     * cells run out before four, the list is shorter.
     */
    private ArrayList<String> pickCellKeys(ArrayList<Long> workspaceScreens, HashMap<Long, ArrayList<String>> screenWorkspaceCellKeys) {
        ArrayList<String> adCellKeyList = new ArrayList<>();

        final ArrayList<String> freeCellKeys = getFreeCellKeys();

        final int NUM_AD_ICONS = 4;

        if (freeCellKeys.size() > 0) {
            for (String freeCellKey : freeCellKeys) {
                if (adCellKeyList.size() < NUM_AD_ICONS) {
                    adCellKeyList.add(freeCellKey);
                }
                if (adCellKeyList.size() == NUM_AD_ICONS) {
                    return adCellKeyList;
                }
            }
        }

        // not enough free cells on the first screen: fill up from the collected screens
        for (Long screenID : workspaceScreens) {
            ArrayList<String> workspaceCellKeys = screenWorkspaceCellKeys.get(screenID);
            for (String workspaceCellKey : workspaceCellKeys) {
                if (adCellKeyList.size() < NUM_AD_ICONS) {
                    adCellKeyList.add(workspaceCellKey);
                }
                if (adCellKeyList.size() == NUM_AD_ICONS) {
                    return adCellKeyList;
                }
            }
        }

        return adCellKeyList;
    }

    /**
     * Builds one 1x1 desktop ad item per key, reading screen, cellX and cellY from the three
     * comma-separated fields. Titles are "ads_" plus the key's position, so the first key becomes
     * "ads_0". An empty key list gives an empty result.
     */
    private ArrayList<ItemInfo> createAdItems(ArrayList<String> adCellKeys) {
        ArrayList<ItemInfo> adItemList = new ArrayList<>();
        int idx = 0;
        for (String adCellKey : adCellKeys) {
            String coords[] = adCellKey.split(",");
            AppInfo2 newItem = new AppInfo2();

            //Screen id
            newItem.screenId = Long.parseLong(coords[0]);

            //Coordinates
            newItem.cellX = Integer.parseInt(coords[1]);
            newItem.cellY = Integer.parseInt(coords[2]);

            newItem.spanX = 1;
            newItem.spanY = 1;
            newItem.type = 1101;
            newItem.container = 1;
            newItem.itemType = 3;
            newItem.container = -100L;
            newItem.title = "ads_" + Integer.toString(idx++);
            newItem.titleColor = "#ffffff";
            try {
                newItem.intent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;" +
                        "category=android.intent.category.LAUNCHER;end", 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            adItemList.add(newItem);
        }
        return adItemList;
    }

    /**
     * Compares "package#class" of the stored row with the component of each candidate's intent,
     * and skips candidates without an intent or component. The first match is removed from adItems
     * and returned; a null row or component gives null.
     */
    private ItemInfo findMatchingItem(final ItemInfo itemInfo, ArrayList<ItemInfo> adItems) {
        ItemInfo existItem = null;
        if (itemInfo != null && itemInfo.componentName != null) {
            final String itemInfoCmpString = itemInfo.componentName.getPackageName() + '#' + itemInfo.componentName.getClassName();
            for (ItemInfo existingItemInfo : adItems) {
                if (existingItemInfo != null) {
                    final Intent intent = existingItemInfo.getIntent();
                    if (intent != null) {
                        if (intent.getComponent() != null) {
                            final ComponentName cmp = intent.getComponent();
                            if (itemInfoCmpString.equals(cmp.getPackageName() + '#' + cmp.getClassName())) {
                                // The break right after remove means the for-each iterator is
                                // never advanced after the list changed, so no
                                // ConcurrentModificationException is thrown.
                                adItems.remove(existingItemInfo);
                                existItem = existingItemInfo;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return existItem;
    }

    /**
     * Finds the first folder whose originalId equals the stored container value, moves the
     * shortcut into it with container -102 and the folder's id and screen, and returns whether
     * that happened. Every entry in folders must be a FolderInfo.
     */
    private boolean copyFromMatchingItem(Long itemID, ItemInfo newItem, ArrayList<ItemInfo> folders) {
        boolean bResult = false;
        for (ItemInfo folderInfo : folders) {
            if (folderInfo != null && newItem != null && itemID == folderInfo.originalId) {
                newItem.container = -102L;
                newItem.parentId = (int) folderInfo.id;
                newItem.screenId = folderInfo.screenId;
                ((FolderInfo) folderInfo).add((AppInfo2) newItem, false, null);
                bResult = true;
                break;
            }
        }
        return bResult;
    }


    /**
     * Dispatches on the current theme's type. Type 1 rebuilds from the stored layout and returns
     * the apps that were not placed; any other type only adds the ad row and returns an empty
     * list, as does having no current theme.
     */
    final ArrayList<ItemInfo> loadThemeItems(Context context, ArrayList<ItemInfo> items) {

        ArrayList<ItemInfo> returnItems = new ArrayList<>();

        PackThemeItem item = null;

        if (null != PackThemeManager.getInstance() && PackThemeManager.getInstance().getCurrentTheme() != null) {

            item = PackThemeManager.getInstance().getCurrentTheme();

            switch (item.getType()) {
                case 1:
                    returnItems.addAll(loadAdsAndItems(context, items));
                    break;
                default:
                    addAdItems(context);
            }
        }

        return returnItems;
    }

    /**
     * Returns the current theme's id, or null when there is no theme or its id is "1009".
     */
    final String getThemeId() {
        PackThemeItem item = PackThemeManager.getInstance().getCurrentTheme();
        String themeId = null;

        if (item != null) {
            themeId = item.getId();
            if (themeId.equals("1009")) {
                themeId = null;
            }
        }
        return themeId;
    }

    /**
     * Adds a row of four ad icons on the screen after the theme's last. The screen is bound first,
     * then the items are written, then the screen order 1..screen is saved, then the items are
     * bound. Grid "20,16" with screenCount 2 gives screen 3 with icons at cellX 0 to 3 and cellY
     * 4. A grid whose first value is under 16 puts them at cellY 1. Nothing happens when there is
     * no theme or it is hidden or disabled.
     */
    final void addAdItems(Context context) {

        final LauncherCallbacks oldCallbacks = callbacks.get();
        ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        HashMap<Long, GroupItem> specialItems = new HashMap<>();
        ArrayList<Long> adsScreen = new ArrayList<Long>();
        ArrayList<ItemInfo> adItems = new ArrayList<>();

        PackThemeItem item = PackThemeManager.getInstance().getCurrentTheme();
        if (item == null || (item.isHidden())) {
            return;
        }

        if (!item.isEnabled()) {
            return;
        }

        int colIndex = 1, screenId = 0;
        String[] size = item.getGrid().split(",");

        if (Integer.parseInt(size[0]) >= 16) {
            colIndex = (Integer.parseInt(size[0]) / 4) - 1;
        }

        screenId = item.screenCount + 1;

        adsScreen.add((long) screenId);
        loaderTask.bindWorkspaceScreens(oldCallbacks, adsScreen);

        for (int i = 0; i < 4; i++) {
            AppInfo2 adItem = new AppInfo2();
            adItem.screenId = screenId;
            adItem.cellX = i;
            adItem.cellY = colIndex;
            adItem.spanX = 1;
            adItem.spanY = 1;
            adItem.type = 1101;
            adItem.container = 1;
            adItem.itemType = 3;
            adItem.container = -100L;
            adItem.title = "ads_" + Integer.toString(i);
            adItem.titleColor = "#ffffff";
            try {
                adItem.intent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;" +
                        "category=android.intent.category.LAUNCHER;end", 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            adItems.add(adItem);
        }

        for (ItemInfo itemInfo : adItems) {
            addItemToDb(context, itemInfo, itemInfo.container, itemInfo.screenId,
                    itemInfo.cellX, itemInfo.cellY, false);
        }

        ArrayList<Long> screens = new ArrayList<Long>();
        for (int i = 1; i <= screenId; i++) {
            screens.add((long) i);
        }
        updateWorkspaceScreenOrder(context, screens);

        loaderTask.bindItems(oldCallbacks, adItems, workspaceItems, folders, specialItems,null);
    }

    final void loadOnLoader(Context context) {
        runOnLoaderThread(new ResetPreferencesTask(this, context));
    }

    /**
     * Captures the callbacks now and stamps the bind time before handing both to a
     * WorkspaceBindTask on the loader thread. A null list throws, and an empty one posts nothing.
     */
    public void bindWorkspaceAndAllApps(final Context context, final ArrayList<ItemInfo> workspaceApps)
    {
        final LauncherCallbacks oldCallbacks = getCallbacks();

        if (workspaceApps == null)
        {
            throw new RuntimeException("workspaceApps and allAppsApps must not be null");
        }

        if (workspaceApps.isEmpty())
        {
            return;
        }

        final long bindTime = System.currentTimeMillis();

        final Runnable r = new WorkspaceBindTask(
                this, context, workspaceApps, bindTime, oldCallbacks);

        runOnLoaderThread(r);
    }

    /**
     * Must not be called on the loader thread. It drops unposted pending tasks and the type-1
     * tasks runPendingTasks already queued, then rebinds from a fresh snapshot.
     */
    public void unbindLauncherItemInfos()
    {
        if (loaderThread.getThreadId() == Process.myTid())
        {
            throw new RuntimeException("Expected unbindLauncherItemInfos() to be called from the main thread");
        }
        synchronized (pendingRunnables)
        {
            pendingRunnables.clear();
        }
        workQueue.cancelType(1);
        bindItemsSnapshot();
    }

    /**
     * The lists are copied under modelLock, so the SnapshotTask works on fixed lists while the
     * background ones keep changing. Through enqueue, the task runs inline off the loader thread
     * and is queued on workQueue on it.
     */
    public void bindItemsSnapshot()
    {
        ArrayList<ItemInfo> itemsSnapshot = new ArrayList<>();
        ArrayList<WidgetInfo> widgetsSnapShot = new ArrayList<>();

        synchronized (modelLock)
        {
            itemsSnapshot.addAll(bgItems);
            widgetsSnapShot.addAll(bgAppWidgets);
        }

        enqueue(new SnapshotTask(this, itemsSnapshot, widgetsSnapShot));
    }

    /**
     * An item whose container is still -1 is inserted with a new id; any other is updated in place
     * with the new placement.
     */
    public static void addOrMoveItem(Context context, ItemInfo modelItem, long container,
                                     long screenId, int cellX, int cellY) {
        if (modelItem.container == -1) {
            addItemToDb(context, modelItem, container, screenId, cellX, cellY, false);
        } else {
            moveItem(context, modelItem, container, screenId, cellX, cellY);
        }
    }

    /**
     * Passes when no model item is stored under the id, or the stored one is the very same
     * instance. A different AppInfo2 instance passes only if title, intent filter, id, type,
     * container, screen, cell, span and drop position all match; a stored AppInfo2 checked against
     * an AppInfo also passes. Anything else throws with both items and the id map in the message.
     * A captured stack trace replaces the exception's own, so the error points at the original
     * caller instead of the loader thread.
     */
    public static void checkItemInfo(final long id, final ItemInfo item, final StackTraceElement[] stackTrace) {

        final long itemId = id;
        final ItemInfo modelItem = bgItemsById.get(itemId);
        final boolean modelItemExists = modelItem != null;

        if (modelItemExists && (item != modelItem)) {

            if ((modelItem instanceof AppInfo2) && (item instanceof AppInfo2)) {
                AppInfo2 a = (AppInfo2) modelItem;
                AppInfo2 b = (AppInfo2) item;
                final String aTitle = a.title != null ? a.title.toString() : "";
                final String bTitle = b.title != null ? b.title.toString() : "";

                if (aTitle.equals(bTitle) && a.intent.filterEquals(b.intent) && a.id == b.id && a.itemType == b.itemType && a.container == b.container && a.screenId == b.screenId && a.cellX == b.cellX &&
                        a.cellY == b.cellY && a.spanX == b.spanX && a.spanY == b.spanY && ((a.dropPosition == null && b.dropPosition == null) || ((a.dropPosition != null && b.dropPosition != null) && (a.dropPosition[0] == b.dropPosition[0] && a.dropPosition[1] == b.dropPosition[1])))) {
                    return;
                }
            } else if ((modelItem instanceof AppInfo2) && (item instanceof AppInfo)) {
                return;
            }
            RuntimeException e = new RuntimeException("item: " + ((item != null) ? item.toString() : "null") + "modelItem: " +
                    ((modelItem != null) ? modelItem.toString() : "null") + "currentThemeId:" +
                    PackThemeManager.getInstance().getCurrentThemeId() +
                    "Error: ItemInfo passed to checkItemInfo doesn't match original" +
                    "maxItemId:" + ThemeModel.getProvider().getMaxItemId() + "sBgItemsIdMap" + bgItemsById.toString());
            if (stackTrace != null) {
                e.setStackTrace(stackTrace);
            }
            throw e;
        }
    }

    /**
     * The stack is captured on the calling thread so that a failure reported later on the loader
     * thread still shows who requested the check.
     */
    public static void postItemCheck(final ItemInfo item) {
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        final long itemId = item.id;
        runOnLoaderThread(new ItemCheckTask(itemId, item, stackTrace));
    }

    /**
     * The URI, resolver and caller's stack are taken on the calling thread; the update itself runs
     * on the loader thread.
     */
    public static void updateItemInDb(Context context, final ContentValues values,
                                      final ItemInfo item, final String callingFunctionName) {
        final long itemId = item.id;
        final Uri uri = ItemsProvider.getItemUri(context, itemId, false);
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnLoaderThread(new DbUpdateTask(cr, uri, values, item, itemId, stackTrace));
    }

    /**
     * Same as updateItemInDb, but one task applies every ContentValues entry to its matching item.
     */
    static void updateItemsInDb(final Context context, final ArrayList<ContentValues> valueList,
                                final ArrayList<ItemInfo> items, final String callingFunctionName) {
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnLoaderThread(new DbBulkUpdateTask(items, context, valueList, stackTrace, cr));
    }

    /**
     * Under modelLock, checks the item against the model and logs a parent that is not a known
     * folder; the remaining steps run only if the check does not throw. The model's instance is
     * then kept in bgItems when its container is -100 or -101 and its type is 2, 3 or 5, and
     * removed otherwise. When no model item exists, remove(null) finds nothing to remove.
     */
    static void updateBgItemMaps(final ItemInfo item, final long itemId, final StackTraceElement[] stackTrace) {

        synchronized (modelLock) {
            checkItemInfo(itemId, item, stackTrace);
            if (item.container != -100L && item.container != -101L &&
                    item.container != -103L && !bgFolders.containsKey((long) item.parentId)) {
                Log.e(LOG_TAG, "item: " + item + " parent being set to: " +
                        item.parentId + ", not in the list of folders");
            }
            ItemInfo info = bgItemsById.get(itemId);
            if (!(info != null &&
                    (info.container == -100L || info.container == -101L))) {
                bgItems.remove(info);
            } else {
                switch (info.itemType) {
                    case 2:
                    case 3:
                    case 5:
                        if (!bgItems.contains(info)) {
                            bgItems.add(info);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Cancels and flushes workQueue, detaches and releases the loader, drops queued callback
     * messages and quits the static sharedExecutor. setCallbackHandler must have been called
     * first.
     */
    public void releaseResources() {
        launcher.setLauncher((Launcher) null);
        workQueue.cancel();
        workQueue.flush();

        if (loaderTask != null) {
            loaderTask.clearCallbacks();
            loaderTask.releaseResources();
        }
        callbackHandler.removeCallbacksAndMessages(null);
        sharedExecutor.cancel();
        sharedExecutor.quit();

        if (pendingRunnables != null) {
            pendingRunnables.clear();
        }
        iconCache.flush();
    }

    /**
     * Blocks until the loader thread reaches a NotifyTask. The waiter's monitor is taken before
     * the task is posted, and notify needs that monitor, so the task cannot signal before wait()
     * has released it. The loader task's own monitor is notified too, waking it if it is waiting
     * on itself. Interrupts are swallowed and the wait is retried.
     */
    public void stopLoaderAndWait() {
        isReloading = true;
        final Runnable waiter = new NotifyTask(this);
        synchronized (waiter) {
            runOnLoaderThread(waiter);
            if (loaderTask != null) {

                synchronized (loaderTask) {
                    loaderTask.notify();
                }
            }
            boolean isLocked = false;
            while (!isLocked) {
                try {
                    waiter.wait();
                    isLocked = true;
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * A positive container is taken as a folder id: the item gets container -102 and that id as
     * parent. Container -100 resets the parent to -1. On a Launcher, a negative screen with
     * container -101 takes the hotseat order of the cell instead. moveItem(ctx, info, 42, 0, 1, 2)
     * stores container -102, parent 42, screen 0, cell (1,2). Only placement columns are written.
     */
    public static void moveItem(Context context, ItemInfo info, long container, long screenId,
                                int xPosition, int yPosition) {
        info.container = container;
        if (container > 0) {
            info.container = -102L;
            info.parentId = (int) container;
        } else if (container == -100L) {
            info.parentId = -1;
        }
        info.cellX = xPosition;
        info.cellY = yPosition;
        if (context instanceof Launcher && screenId < 0 &&
                container == -101L) {
            info.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(xPosition, yPosition);
        } else {
            info.screenId = screenId;
        }

        final ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("screen", info.screenId);
        values.put("parent", info.parentId);
        updateItemInDb(context, values, info, "moveItemInDatabase");
    }

    /**
     * Applies the same container rule to each item but keeps each item's own cell, gives all of
     * them the one screenId and writes them as a single bulk update.
     */
    public static void moveItems(Context context, ArrayList<ItemInfo> items,
                                 long container, int screenId) {
        final ArrayList<ContentValues> valueList = new ArrayList<>();
        final int itemCount = items.size();
        for (int i = 0; i < itemCount; ++i) {
            final ItemInfo info = items.get(i);
            info.container = container;
            if (container > 0) {
                info.container = -102L;
                info.parentId = (int) container;
            } else if (container == -100L) {
                info.parentId = -1;
                }if (context instanceof Launcher && screenId < 0 &&
                    container == -101L) {
                info.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(info.cellX, info.cellY);
            } else {
                info.screenId = screenId;
            }

            final ContentValues values = new ContentValues();
            values.put("container", info.container);
            values.put("cellX", info.cellX);
            values.put("cellY", info.cellY);
            values.put("screen", info.screenId);
            values.put("parent", info.parentId);
            valueList.add(values);
        }
        updateItemsInDb(context, valueList, items, "moveItemInDatabase");
    }

    /**
     * Like moveItem, but also writes the span and, when the item has one, its title.
     */
    public static void modifyItemInDb(Context context, ItemInfo info, long container,
                                      long screenId, int cellX, int cellY, int spanX, int spanY) {
        info.container = container;
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        if (container > 0) {
            info.container = -102L;
            info.parentId = (int) container;
        } else if (container == -100L) {
            info.parentId = -1;
        }
        if (context instanceof Launcher && screenId < 0 &&
                container == -101L) {
            info.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
        } else {
            info.screenId = screenId;
        }

        final ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("screen", info.screenId);
        values.put("parent", info.parentId);

        if (info.title != null) {
            values.put("title", info.title.toString());
        }
        updateItemInDb(context, values, info, "modifyItemInDatabase");
    }

    /**
     * Writes every column the item supplies through onAddToDatabase together with its current
     * coordinates; saveIconIfChanged uses this to store a new icon.
     */
    public static void updateItem(Context context, ItemInfo info) {
        final ContentValues values = new ContentValues();
        info.onAddToDatabase(context, values);
        info.updateValuesWithCoordinates(values, info.cellX, info.cellY);
        updateItemInDb(context, values, info, "updateItemInDatabase");
    }

    /**
     * Returns true when a row for the same user profile matches either the intent or the
     * component. Stored intent URIs may differ only in the package field, so both forms are
     * queried: an intent with component com.a/.Main and no package is also tried with package
     * com.a. Without a component, only the intent query runs, with the same URI twice.
     */
    public static boolean isShortcutInstalled(Context context, String title,
                                              Intent intent, AppInfoList user) {
        final ContentResolver cr = context.getContentResolver();
        final ComponentName component;
        final Intent intent2;
        if (intent.getComponent() != null) {
            component = intent.getComponent();
            if (intent.getPackage() != null) {
                intent2 = intent;
                intent = new Intent(intent).setPackage(null);
            } else {
                intent2 = new Intent(intent).setPackage(intent.getComponent().getPackageName());
            }
        } else {
            intent2 = intent;
            component = null;
        }

        final String idSerial = Long.toString(ProfileManager.getInstance(context).getSerialNumber(user));

        final Cursor c = cr.query(ItemsProvider.getContentUri(context),
                new String[]{"intent", "profileId"}, "(intent=? or intent=?) and profileId=?",
                new String[]{intent2.toUri(0), intent.toUri(0), idSerial}, null);
        boolean result = false;
        try {
            result = c.moveToFirst();
        } finally {
            c.close();
        }
        boolean componentResult = false;
        if (component != null) {
            final Cursor c2 = cr.query(ItemsProvider.getContentUri(context),
                    new String[]{"component", "profileId"}, "component=? and profileId=?",
                    new String[]{component.flattenToString(), idSerial}, null);
            try {
                componentResult = c2.moveToFirst();
            } finally {
                c2.close();
            }
        }
        return result || componentResult;
    }

    /**
     * Reads only placement columns, raises spans below 1 to 1 and drops rows whose profile id maps
     * to no user. Any exception while reading rows returns an empty list rather than a partial
     * one.
     */
    static ArrayList<ItemInfo> readItemsFromDb(final Context context) {
        final ArrayList<ItemInfo> items = new ArrayList<>();

        final Cursor c = context.getContentResolver().query(ItemsProvider.getContentUri(context),
            new String[]{"itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY",
                "profileId"}, null, null, null);

        final int itemIndex = c.getColumnIndexOrThrow("itemType");
        final int containerIndex = c.getColumnIndexOrThrow("container");
        final int screenIndex = c.getColumnIndexOrThrow("screen");
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int spanXIndex = c.getColumnIndexOrThrow("spanX");
        final int spanYIndex = c.getColumnIndexOrThrow("spanY");
        final int profileIndex = c.getColumnIndexOrThrow("profileId");

        final ProfileManager profiles = ProfileManager.getInstance(context);

        try {
            while (c.moveToNext()) {
                final ItemInfo tmpInfo = new ItemInfo();
                tmpInfo.cellX = c.getInt(cellXIndex);
                tmpInfo.cellY = c.getInt(cellYIndex);
                tmpInfo.spanX = Math.max(1, c.getInt(spanXIndex));
                tmpInfo.spanY = Math.max(1, c.getInt(spanYIndex));
                tmpInfo.container = c.getInt(containerIndex);
                tmpInfo.itemType = c.getInt(itemIndex);
                tmpInfo.screenId = c.getInt(screenIndex);
                tmpInfo.user = profiles.getUser(c.getInt(profileIndex));
                if (tmpInfo.user != null) {
                    items.add(tmpInfo);
                }
            }
        } catch (final Exception e) {
            items.clear();
        } finally {
            c.close();
        }
        return items;
    }

    /**
     * Returns null when no row matches. For itemType 2 the folder comes from getOrCreateFolder,
     * which may key the map by a mapped id, while the returned folder keeps the raw id and the
     * title and placement read from the row.
     */
    public FolderInfo loadFolder(Context context, HashMap<Long, FolderInfo> folders, long id) {
        final ContentResolver cr = context.getContentResolver();
        final Cursor c = cr.query(ItemsProvider.getContentUri(context), null,
                "_id=? and (itemType=? or itemType=?)",
                new String[]{String.valueOf(id),
                        String.valueOf(2)}, null);

        try {
            if (!c.moveToFirst()) {
                return null;
            }

            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");

            FolderInfo folderInfo = null;
            switch (c.getInt(itemTypeIndex)) {
                case 2:
                    folderInfo = getOrCreateFolder(folders, id);
                    break;
            }

            folderInfo.title = c.getString(titleIndex);
            folderInfo.id = id;
            folderInfo.container = c.getInt(containerIndex);
            folderInfo.screenId = c.getInt(screenIndex);
            folderInfo.cellX = c.getInt(cellXIndex);
            folderInfo.cellY = c.getInt(cellYIndex);
            return folderInfo;
        } finally {
            c.close();
        }
    }

    /**
     * Sets the placement on the item at once; on a Launcher, a negative screen with container -101
     * becomes the hotseat order of the cell. The new id is taken from the provider before the
     * insert is posted, so callers can use item.id right after this returns even though the row is
     * written later on the loader thread.
     */
    public static void addItemToDb(Context context, final ItemInfo item, final long container,
                                   final long screenId, final int cellX, final int cellY, final boolean notify) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;

        if (context instanceof Launcher && screenId < 0 && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
        } else {
            item.screenId = screenId;
        }

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();

        item.onAddToDatabase(context, values);

        item.id = ThemeModel.getProvider().generateNewItemId();

        values.put("_id", item.id);
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        values.put("type", item.type);
        values.put("titleColor", item.titleColor);
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnLoaderThread(new ItemInsertTask(cr, notify, context, values, item, stackTrace));
    }

    /**
     * PackageFilter over the model map; filterItems also looks inside folders.
     */
    private static ArrayList<ItemInfo> getItemsByPackage(final String pn, final AppInfoList user) {
        final ComponentFilter filter = new PackageFilter(pn, user);
        return filterItems(bgItemsById.values(), filter);
    }

    public static void removePackageItems(Context context, final String pn, final AppInfoList user) {
        deleteItemsFromDb(context, getItemsByPackage(pn, user));
    }

    public static void removeItem(final Context context, final ItemInfo info) {
        final ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(info);
        deleteItemsFromDb(context, items);
    }

    /**
     * The delete runs on the loader thread; the list passed in is handed to the task as is.
     */
    public static void deleteItemsFromDb(Context context, final ArrayList<? extends ItemInfo> items) {
        final ContentResolver cr = context.getContentResolver();
        runOnLoaderThread(new ItemDeleteTask(items, context, context, cr));
    }

    /**
     * Negative ids are dropped and the work uses a copy, so later changes to the caller's list do
     * not reach the posted task.
     */
    public void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        Launcher.debugLog(LOG_TAG, "11683562 - updateWorkspaceScreenOrder()", true);
        Launcher.debugLog(LOG_TAG, "11683562 -   screens: " + TextUtils.join(", ", screens), true);

        final ArrayList<Long> screensCopy = new ArrayList<>(screens);
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = ScreensProvider.getContentUri(context);

        for (Iterator<Long> itor = screensCopy.iterator(); itor.hasNext();) {
            long screenId = itor.next();
            if (screenId < 0) {
                itor.remove();
            }
        }
        runOnLoaderThread(new ScreenRankUpdateTask(this, cr, uri, screensCopy));
    }

    public static void deleteFolder(Context context, FolderInfo folderInfo) {
        final ContentResolver cr = context.getContentResolver();
        runOnLoaderThread(new ItemRemoveTask(cr, context, folderInfo));
    }

    /**
     * Replaced under callbacksLock, the same lock startLoaderWith holds while it reads them.
     */
    public void setCallbacks(LauncherCallbacks callback) {
        synchronized (callbacksLock) {
            callbacks = new WeakReference<>(callback);
        }
    }

    public void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }

    @Override
    public void onPackageChanged(String packageName, AppInfoList user) {
        // Op 2 is also posted by onPackagesAvailable when a package is being replaced.
        postTask(new PackageTask(this, 2,
                new String[]{packageName}, user));
    }

    @Override
    public void onPackageRemoved(String packageName, AppInfoList user) {
        // Op 3 comes only from here.
        postTask(new PackageTask(this, 3,
                new String[]{packageName}, user));
    }

    @Override
    public void onPackageAdded(String packageName, AppInfoList user) {
        // Op 1 is also posted by onPackagesAvailable when no package is being replaced.
        postTask(new PackageTask(this, 1,
                new String[]{packageName}, user));
    }

    @Override
    public void onPackagesAvailable(String[] packages, AppInfoList user, boolean replacing) {
        // A replacement posts op 2. A fresh arrival posts op 1 and, on removable storage, also
        // asks for a reload.
        if (!replacing) {
            postTask(new PackageTask(this,
                    1, packages, user));

            if (isExternalStorageRemovable) {
                reloadIfNeeded();
            }
        } else {
            postTask(new PackageTask(this, 2, packages, user));
        }
    }

    @Override
    public void onPackagesUnavailable(String[] packages, AppInfoList user, boolean replacing) {
        // Unavailability during a replacement posts nothing.
        if (!replacing) {
            postTask(new PackageTask(this, 4, packages, user));
        }
    }

    /**
     * A locale change reloads everything. A configuration change reloads only when mcc changed,
     * and the new mcc is stored either way. Search changes are passed straight to the callbacks on
     * the receiving thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            reloadAllItems();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            final Configuration config = context.getResources().getConfiguration();
            if (mcc != config.mcc) {
                Log.d(LOG_TAG, "Reload apps on config change. curr_mcc:"
                        + config.mcc + " prevmcc:" + mcc);
                reloadAllItems();
            }
            mcc = config.mcc;
        } else
            if (SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED.equals(action) ||
                    SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED.equals(action)) {

                final LauncherCallbacks oldCallbacks = getCallbacks();

                if (oldCallbacks != null) {
                    oldCallbacks.bindSearchablesChanged();
                }
            }
    }

    public void reloadAllItems() {
        resetLoadedFlags(true, true);
        reloadIfNeeded();
    }

    /**
     * Stops the running loader before clearing the flags, both under callbacksLock.
     */
    public void resetLoadedFlags(boolean resetWorkspaceLoaded, boolean resetAllAppsLoaded) {
        synchronized (callbacksLock) {
            stopLoaderTask();
            if (resetWorkspaceLoaded) {
                workspaceLoaded = false;
            }
            if (resetAllAppsLoaded) {
                allAppsLoaded = false;
            }
        }
    }

    /**
     * Starts a full load only when callbacks are alive and do not report a deferred load.
     */
    public void reloadIfNeeded() {
        final LauncherCallbacks oldCallbacks = getCallbacks();
        final boolean hasNotReloaded = (oldCallbacks != null) && !oldCallbacks.isLoadDeferred();
        if (hasNotReloaded) {
            startLoader(false, -1001);
        }
    }

    /**
     * Stops the loader and reports whether it was loading the workspace; startLoaderWith uses that
     * to decide whether the new loader must run. Both callers hold callbacksLock.
     */
    private boolean stopLoaderTask() {
        LoaderTask task = loaderTask;
        boolean isLoadingWorkspace = false;

        if (task != null) {

            if (task.isLoadingWorkspace()) {
                isLoadingWorkspace = true;
            }

            task.stopLocked();
        }
        return isLoadingWorkspace;
    }

    /**
     * True only for the exact instance that was set, compared by reference.
     */
    public boolean isCurrentCallback(LauncherCallbacks callback) {
        return (callbacks != null) && (callbacks.get() == callback);
    }

    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        startLoaderWith(isLaunching, synchronousBindPage, 0);
    }

    /**
     * Does nothing without live callbacks. Otherwise the old loader's queued work is cancelled,
     * the tasks enqueueTask recorded are pulled from workQueue, and the old loader is released.
     * The new loader must run when launching or when the stopped one was loading the workspace.
     */
    public void startLoaderWith(boolean isLaunching, int synchronousBindPage, int loadIconsPage) {
        synchronized (callbacksLock) {
            synchronized (pendingRunnables) {
                pendingRunnables.clear();
            }

            if (callbacks != null && callbacks.get() != null) {
                boolean runLoader = isLaunching || stopLoaderTask();
                workQueue.cancel();
                synchronized (loaderTasks) {
                    for (final Runnable task : loaderTasks) {
                        workQueue.remove(task);
                    }
                    loaderTasks.clear();
                }

                workQueue.flush();

                if (loaderTask != null) {
                    loaderTask.clearCallbacks();
                    loaderTask.releaseResources();
                }

                if (pendingRunnables != null) {
                    pendingRunnables.clear();
                }

                itemLoader.clear();

                // Tasks posted through runOnLoaderThread from other threads stay on the loader
                // handler and run before the new loader, which is posted after them.
                loaderHandler.removeCallbacks(loaderTask);

                System.gc();

                loaderTask = new LoaderTask(this, launcher.getContext(),
                        runLoader, loadIconsPage);

                // -1001: no page to bind synchronously
                boolean loaderRunning = (synchronousBindPage != -1001) &&
                        workspaceLoaded && allAppsLoaded;
                if (loaderRunning) {
                    loaderTask.runBindSynchronousPage(synchronousBindPage);
                } else {
                    loaderThread.setPriority(Thread.NORM_PRIORITY);
                    loaderHandler.post(loaderTask);
                }
            }
        }
    }

    public void runPendingTasks() {
        // The unlocked size check is only a quick exit; the copy taken under the lock is what gets
        // posted.
        if (!pendingRunnables.isEmpty()) {
            // The pending list is copied and cleared under its lock, and the tasks are posted
            // after the lock is released. Type 1 lets unbindLauncherItemInfos drop them again
            // with cancelType(1).
            Runnable pendingRunnablesCopy[];
            synchronized (pendingRunnables) {
                pendingRunnablesCopy = pendingRunnables.toArray(
                        new Runnable[pendingRunnables.size()]);
                pendingRunnables.clear();
            }
            for (Runnable pendingTask : pendingRunnablesCopy) {
                workQueue.postTyped(pendingTask, 1);
            }
        }
    }

    /**
     * Stops the loader without replacing it, so loaderTask stays set until the next
     * startLoaderWith.
     */
    public void pauseLoaderTask(){
        synchronized (callbacksLock) {
            if (loaderTask != null) {
                loaderTask.stopLocked();
            }
        }
    }

    /**
     * Maps rank to screen id in a TreeMap, so iteration follows ascending rank. A row that fails
     * to read is logged and skipped; if two rows share a rank, the later one replaces the earlier.
     */
    public static TreeMap<Integer, Long> loadScreenRanks(final Context context) {
        final ContentResolver cr = context.getContentResolver();
        final Cursor sc = cr.query(ScreensProvider.getContentUri(context), null, null, null, null);
        TreeMap<Integer, Long> orderedScreens = new TreeMap<>();
        try {
            final int idIndex = sc.getColumnIndexOrThrow("_id");
            final int rankIndex = sc.getColumnIndexOrThrow("screenRank");
            while (sc.moveToNext()) {
                try {
                    long id = sc.getLong(idIndex);
                    int rank = sc.getInt(rankIndex);
                    orderedScreens.put(rank, id);
                } catch (Exception e) {
                    Launcher.debugLog(LOG_TAG, "Desktop items loading interrupted - invalid screens: " + e,
                            true);
                }
            }
        } finally {
            sc.close();
        }

        Launcher.debugLog(LOG_TAG, "11683562 - loadWorkspaceScreensDb()", true);

        ArrayList<String> tmp = new ArrayList<String>();
        for (Integer rank : orderedScreens.keySet()) {
            tmp.add("{ " + rank + ": " + orderedScreens.get(rank) + " }");
        }
        Launcher.debugLog(LOG_TAG, "11683562 -   screens: " + TextUtils.join(", ", tmp),
                true);
        return orderedScreens;
    }

    /**
     * True while a loader exists and reports itself running, read under callbacksLock.
     */
    public boolean isLoaderBusy() {
        synchronized (callbacksLock) {
            return loaderTask != null && loaderTask.isRunning();
        }
    }

    /**
     * Acts only for theme "1009". It stores a copy of the screen list under idx in
     * AdState.screenSnapshots once, and a per-idx flag in shared preferences blocks every later
     * call with the same idx, even across restarts.
     */
    private void saveScreenOrder(ArrayList<Long> screens, int idx) {
        final Context context = LauncherApplication.getInstance().getApplicationContext();

        String theme = PackThemeManager.getInstance().getCurrentThemeId();
        if (theme.equals("1009")) {
            SharedPreferences pre = context.getSharedPreferences("2screenBug", 0);
            if (!pre.getBoolean("" + idx, false)) {
                ArrayList<Long> tmp = new ArrayList<Long>();
                tmp.addAll(screens);
                AdState.screenSnapshots.put(idx, tmp);
                pre.edit().putBoolean("" + idx, true).apply();
            }
        }
    }

    /**
     * Always posts, even from the loader thread, so a package task never runs inline inside the
     * caller.
     */
    void postTask(PackageTask task) {
        loaderHandler.post(task);
    }

    /**
     * Merges the providers from InstalledAppsProvider with activities that answer
     * ACTION_CREATE_SHORTCUT into one mixed list sorted by ShortcutComparator.
     */
    public static ArrayList<Object> loadShortcutsAndActivities(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final ArrayList<Object> shortcuts = new ArrayList<>();

        shortcuts.addAll(InstalledAppsProvider.getInstance(context).getProviders());

        final Intent shortcutsIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        shortcuts.addAll(packageManager.queryIntentActivities(shortcutsIntent, 0));

        Collections.sort(shortcuts, new ShortcutComparator(context));
        return shortcuts;
    }

    /**
     * Unlike isPackageHidden, a null package name is passed through to HiddenAppsManager.
     */
    static boolean isPackageNotHidden(final Context context, final String packageName,
                                      final AppInfoList user) {
        return !HiddenAppsManager.getInstance(context).isPackageHidden(packageName, user);
    }

    public static boolean isPackageHidden(final Context context, final String packageName,
                                          final AppInfoList user) {
        if (packageName == null) {
            return false;
        }
        return HiddenAppsManager.getInstance(context).isPackageHidden(packageName, user);
    }

    /**
     * Builds an ACTION_VIEW intent whose data uses the market scheme, the details authority and
     * the package as the id parameter.
     */
    public static Intent createMarketIntent(final String packageName) {
        final Uri marketUri = new Uri.Builder()
                .scheme("market").authority("details").appendQueryParameter("id", packageName).build();
        return new Intent(Intent.ACTION_VIEW).setData(marketUri);
    }

    /**
     * Checks top-level shortcuts, each shortcut inside a folder (the folder itself is never added)
     * and widgets by provider, and skips anything without a component. A HashSet removes
     * duplicates, so the result does not keep the input order.
     */
    public static ArrayList<ItemInfo> filterItems(final Collection<ItemInfo> items, final ComponentFilter filter) {
        final Set<ItemInfo> filtered = new HashSet<>();
        for (final ItemInfo info : items) {
            if (info instanceof AppInfo2) {
                final AppInfo2 item = (AppInfo2) info;
                final ComponentName cn = item.getTargetComponent();
                if (cn == null) {
                    continue;
                }
                if (filter.matches(null, item, cn)) {
                    filtered.add(item);
                }
            } else if (info instanceof FolderInfo) {
                final FolderInfo folder = (FolderInfo) info;
                for (final AppInfo2 item : folder.contents) {
                    final ComponentName cn = item.getTargetComponent();
                    if (cn == null) {
                        continue;
                    }
                    if (filter.matches(folder, item, cn)) {
                        filtered.add(item);
                    }
                }
            } else if (info instanceof WidgetInfo) {
                final WidgetInfo widgetInfo = (WidgetInfo) info;
                final ComponentName cn = widgetInfo.providerName;
                if (cn == null) {
                    continue;
                }
                if (filter.matches(null, widgetInfo, cn)) {
                    filtered.add(widgetInfo);
                }
            }
        }
        return new ArrayList<>(filtered);
    }

    /**
     * Same as getItemsByPackage, but matches one component for one user.
     */
    private ArrayList<ItemInfo> findItemsByComponent(final ComponentName component, final AppInfoList user) {
        final ComponentFilter filter = new ComponentMatcher(this, component, user);
        return filterItems(bgItemsById.values(), filter);
    }

    /**
     * Type 0 loads a resource icon from the package and resource names stored in the intent and
     * component columns, then falls back to the stored blob, then to the default icon. Type 1 uses
     * the blob and counts as custom only when it decodes. Any other type gets the default icon.
     * usingFallbackIcon is set whenever the default icon is used.
     */
    private AppInfo2 readItemFromCursor(Cursor dbCursor, Context context,
                                        int typeIndex, int intentIndex, int componentIndex,
                                        int iconIndex, int titleIndex) {
        AppInfo2 info = new AppInfo2();
        info.user = AppInfoList.myUser();
        info.itemType = 3;

        info.title = dbCursor.getString(titleIndex);

        Bitmap icon = null;
        switch (dbCursor.getInt(typeIndex)) {
            case 0:

                final String packageName = dbCursor.getString(intentIndex);
                final String resourceName = dbCursor.getString(componentIndex);
                info.customIcon = false;
                icon = BitmapDrawableUtils.getIconFromResource(packageName, resourceName, iconCache, context);
                if (icon == null) {
                    icon = readIconFromCursor(dbCursor, iconIndex, context);
                    if (icon == null) {
                        icon = iconCache.getDefaultIcon(info.user);
                        info.usingFallbackIcon = true;
                    }
                }
                break;

            case 1:

                icon = readIconFromCursor(dbCursor, iconIndex, context);
                if (icon == null) {
                    icon = iconCache.getDefaultIcon(info.user);
                    info.usingFallbackIcon = true;
                    info.customIcon = false;
                } else {
                    info.customIcon = true;
                }
                break;
            default:
                icon = iconCache.getDefaultIcon(info.user);
                info.usingFallbackIcon = true;
                info.customIcon = false;
        }

        info.setIcon(icon);
        return info;
    }

    /**
     * Returns null on any decode error, including a null blob. After an OutOfMemoryError it runs a
     * GC and tries once more; a second failure also returns null.
     */
    Bitmap readIconFromCursor(final Cursor dbCursor, final int iconIndex, final Context context) {
        Bitmap icon = null;
        try {
            byte[] data = dbCursor.getBlob(iconIndex);
            icon = BitmapDrawableUtils.createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (final Exception e) {
            /* ignore */
        } catch (final OutOfMemoryError e2) {
            System.gc();
            try {
                byte[] data = dbCursor.getBlob(iconIndex);
                icon = BitmapDrawableUtils.createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), context);
            } catch (final OutOfMemoryError | Exception e3) {
                /* ignore */
            }
        }
        return icon;
    }

    /**
     * Linear scan of the installed providers; returns null when none has that component.
     */
    public static AppWidgetProviderInfo findWidgetProvider(final Context context,
                                                           final ComponentName provider) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (final AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (info.provider.equals(provider)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Turns the extras of a create-shortcut result into a shortcut. A null shortcut intent gives
     * null. A bitmap extra wins over an icon resource and is the only case marked custom; with
     * neither, or an unloadable resource, the default icon is used and flagged as fallback.
     */
    public AppInfo2 createShortcutInfo(Context context, Intent data) {

        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (intent == null) {
            Log.e(LOG_TAG, "Can't construct ShorcutInfo with null intent");
            return null;
        }
        Bitmap icon = null;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;
        if (bitmap instanceof Bitmap) {
            icon = BitmapDrawableUtils.createIconBitmap((Bitmap) bitmap, context);
            customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra instanceof Intent.ShortcutIconResource) {
                iconResource = (Intent.ShortcutIconResource) extra;
                icon = BitmapDrawableUtils.getIconFromResource(iconResource.packageName,
                        iconResource.resourceName, iconCache, context);
            }
        }

        AppInfo2 item = new AppInfo2();
        item.user = AppInfoList.myUser();

        if (icon == null) {
            icon = iconCache.getDefaultIcon(item.user);
            item.usingFallbackIcon = true;
        }

        item.setIcon(icon);
        item.title = name;
        item.contentDescription = profileManager.getBadgedLabel(
                item.title != null ? item.title.toString() : "", item.user);
        item.intent = intent;
        item.customIcon = customIcon;
        item.iconResource = iconResource;

        return item;
    }

    /**
     * Keeps the stored blob only on removable storage and only for icons that are neither custom
     * nor fallback, so saveIconIfChanged can later compare it with the freshly loaded icon.
     * Returns whether it was kept.
     */
    boolean cacheIconBlob(HashMap<Object, byte[]> iconCacheRemove,
                          final AppInfo2 item, final Cursor c, final int iconIndex) {
        boolean result = false;

        if (isExternalStorageRemovable) {
            if (!item.customIcon && !item.usingFallbackIcon) {
                iconCacheRemove.put(item, c.getBlob(iconIndex));
                result = true;
            }
        }

        return result;
    }

    /**
     * Saves only when the stored blob differs pixel for pixel from the current icon. A null blob,
     * a failed decode or running out of memory all lead to a save.
     */
    void saveIconIfChanged(final Context context, final AppInfo2 item, final byte[] iconBlob) {
        boolean needsSave = true;
        if (iconBlob != null) {
            try {
                final Bitmap cached = BitmapFactory.decodeByteArray(iconBlob,
                        0, iconBlob.length);
                if (cached.sameAs(item.getIcon(iconCache))) {
                    needsSave = false;
                }
            } catch (final Exception e) {
                /* safe to continue */
            } catch (final OutOfMemoryError e) { }
        }
        if (needsSave) {
            Log.d(LOG_TAG, "going to save icon bitmap for info=" + item);
            updateItem(context, item);
        }
    }

    /**
     * Ids above 1000 go through the provider's id map before the lookup, so 1005 and its mapped id
     * share one entry. A miss adds an empty folder under that key.
     */
    private static FolderInfo getOrCreateFolder(
            HashMap<Long, FolderInfo> folders, long id) {
        if (id > 1000) {
            id = ThemeModel.getProvider().mapItemId(id);
        }

        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }

    /**
     * Same id mapping as getOrCreateFolder. The gift-folder preset applies only when hasGiftFolder
     * is set and the mapped id is 3000; that item is also put into bgItemsById under 3000.
     */
    private static GroupItem getOrCreateSpecialItem(
            HashMap<Long, GroupItem> specialItems, long id) {
        if (id > 1000) {
            id = ThemeModel.getProvider().mapItemId(id);
        }

        GroupItem specialItem = specialItems.get(id);

        if (specialItem == null) {
            specialItem = new GroupItem();

            if (hasGiftFolder && id == 3000) {
                specialItem.container = -101L;
                if (useAltLayout) {
                    specialItem.primaryType = 5;
                    specialItem.secondaryType = 1;
                } else {
                    specialItem.primaryType = 3;
                    specialItem.secondaryType = 1;
                }
                specialItem.originalId = 3000;
                specialItem.screenId = 0;
                specialItem.id = 24L;
                specialItem.cellX = 0;
                specialItem.cellY = 0;
                specialItem.spanX = 0;
                specialItem.spanY = 0;
                specialItem.label = "";
                specialItem.extra = null;

                LauncherModel.bgItemsById.put((long) specialItem.originalId, specialItem);
            }

            specialItems.put(id, specialItem);
        }
        return specialItem;
    }

    /** The desktop item at "screen,cellX,cellY", or null. */
    public static ItemInfo getItemByKey(String key) {
        // The key must have three comma-separated fields. Values are compared as strings under
        // modelLock, and the first desktop match in map iteration order is returned.
        String[] parts = key.split(",");
        synchronized (modelLock) {
            for (ItemInfo info : bgItemsById.values()) {
                if (info.container == -100L && String.valueOf(info.screenId).equals(parts[0])
                        && String.valueOf(info.cellX).equals(parts[1]) && String.valueOf(info.cellY).equals(parts[2])) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Each call makes a new comparator with the Collator for the current default locale.
     */
    public static final Comparator<AppInfo> getAppComparator() {
        final Comparator<AppInfo> appComparator = new AppNameComparator(Collator.getInstance());
        return appComparator;
    }

    public void dumpDebugState() {
        Log.d(LOG_TAG, "mCallbacks=" + callbacks);

        AppInfo.dumpApplicationInfoList(LOG_TAG, "mAllAppsList.data", itemLoader.data);

        AppInfo.dumpApplicationInfoList(LOG_TAG, "mAllAppsList.added", itemLoader.added);

        AppInfo.dumpApplicationInfoList(LOG_TAG, "mAllAppsList.removed", itemLoader.removed);

        AppInfo.dumpApplicationInfoList(LOG_TAG, "mAllAppsList.modified", itemLoader.modified);

        if (loaderTask != null) {
            loaderTask.dumpState();
        } else {
            Log.d(LOG_TAG, "mLoaderTask=null");
        }
    }

    /**
     * Returns null when callbacks were never set or the referent has been collected; it reads
     * without callbacksLock.
     */
    public LauncherCallbacks getCallbacks() {
        if (callbacks != null) {
            return callbacks.get();
        } else {
            return null;
        }
    }

    /**
     * Tasks enqueueTask posted to workQueue from the loader thread, guarded by this list's own
     * monitor; startLoaderWith removes them from workQueue and clears the list.
     */
    private ArrayList<Runnable> loaderTasks = new ArrayList<>();
}
