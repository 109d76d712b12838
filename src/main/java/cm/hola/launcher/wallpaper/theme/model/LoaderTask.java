/*
 * Runs one home-screen load. It first makes sure the theme pack in use is the one stored in the
 * items provider. It then reads screens and items from the provider into LauncherModel's static
 * maps under modelLock, and posts bind calls to the callbacks through model.enqueue. The read
 * takes place only when a pack was just written or the workspace is not loaded yet, while binding
 * follows on every run that is not stopped. All apps are loaded once, copied into ThemeModel's
 * lists and handed to the model; each posted bind first checks that its callbacks are still
 * current.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Process;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemePackParser;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;
import cm.hola.launcher.wallpaper.theme.compat.ProfileManager;
import cm.hola.launcher.wallpaper.theme.data.ScreensProvider;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.GroupItem;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.pack.PackThemeManager;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Loads the home screen on the loader thread and binds it to the callbacks on the main thread.
 * When the theme pack in use is not the one in the provider (at first start the bundled pack,
 * which is unpacked first), the pack is written to the provider before it is read.
 */
class LoaderTask implements Runnable {
    /** Key, in the main preferences, of the id of the pack written to the provider. */
    static final String PACK_IN_PROVIDER = "pack_in_provider";

    private final LauncherModel model;
    private final Context context;
    private final boolean isLaunching;
    /**
     * Captured at construction and cleared by clearCallbacks; posted binds compare against it, so
     * once it is cleared none of them reach the launcher.
     */
    private LauncherCallbacks callbacks;
    /**
     * Set from other threads by stopLocked and checked between cursor rows and after the read, so
     * a load stops at its next check, not at once.
     */
    private volatile boolean stopped;
    private volatile boolean loadingWorkspace;
    private volatile boolean running;
    /** The id of the pack this run wrote to the provider. */
    private String writtenPackId;

    /**
     * loadIconsPage is not used.
     */
    LoaderTask(LauncherModel model, Context context, boolean isLaunching, int loadIconsPage) {
        this.model = model;
        this.context = context;
        this.isLaunching = isLaunching;
        this.callbacks = model.getCallbacks();
    }

    @Override
    public void run() {
        running = true;
        // A launch-time load runs at default priority; a later reload runs at background priority.
        Process.setThreadPriority(isLaunching ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
        try {
            loadingWorkspace = true;
            // A pack applied since the last load (or none yet) is written first.
            boolean newPack = writeCurrentPack();
            if (newPack || !model.workspaceLoaded) {
                loadWorkspace();
                // If a stop came during the read, the workspace stays marked unloaded, so the next
                // run reads it again.
                model.workspaceLoaded = !stopped;
            }
            loadingWorkspace = false;
            if (stopped) {
                return;
            }
            // Binding happens even when no read took place, using what the maps hold from an
            // earlier run.
            bindWorkspace();
            if (!model.allAppsLoaded) {
                model.itemLoader.loadAll(context);
                Collections.sort(model.itemLoader.data, LauncherModel.appComparator);
                ThemeModel.allApps.clear();
                ThemeModel.allApps.addAll(model.itemLoader.data);
                ThemeModel.azModeApps.clear();
                ThemeModel.azModeApps.addAll(model.itemLoader.data);
                model.allAppsLoaded = true;
            }
            // A new list is passed, so adding or removing entries in it leaves ThemeModel.allApps
            // as it is.
            model.loadAllApps(context, new ArrayList<AppInfo>(ThemeModel.allApps));
            PackThemeItem theme = PackThemeManager.getInstance().getCurrentTheme();
            // A pack of layout mode 1 takes over the shortcuts and folders of the former launcher.
            if (newPack && theme != null && theme.getType() == 1) {
                model.loadThemeItems(context, new ArrayList<ItemInfo>(ThemeModel.allApps));
            }
            // A stopped or failed run never gets here, so the preference keeps its old id and the
            // next run writes the pack again.
            if (newPack) {
                context.getSharedPreferences(ThemeModel.getPrefsName(), Context.MODE_PRIVATE).edit()
                        .putString(PACK_IN_PROVIDER, writtenPackId).apply();
            }
            model.loadOnLoader(context);
        } finally {
            loadingWorkspace = false;
            running = false;
        }
    }

    /**
     * Makes the pack in use current (the bundled one at first start, unpacked if its files are
     * missing) and writes it to the provider if it isn't there.
     */
    private boolean writeCurrentPack() {
        SharedPreferences prefs = context.getSharedPreferences(ThemeModel.getPrefsName(), Context.MODE_PRIVATE);
        String packInProvider = prefs.getString(PACK_IN_PROVIDER, null);
        PackThemeItem theme = PackThemeManager.getInstance().getCurrentTheme();
        // Example: with no current theme and no stored id, the id is "1009"; with no current theme
        // but a stored id, the stored id is used.
        String id = theme != null ? theme.getId() : packInProvider == null ? "1009" : packInProvider;
        boolean unpacked = new File(ThemeFileUtils.getCurrentConfigPath(id)).exists();
        // When no theme is current, or the chosen pack's config file is missing, the pack is
        // loaded: the parser's default pack for "1009" when it is not unpacked, otherwise by id
        // through WallpaperCache. The current theme is then read again.
        if (theme == null || !unpacked) {
            if ("1009".equals(id) && !unpacked) {
                WallpaperCache.getInstance().setTheme(new ThemePackParser().loadDefaultPack().getTheme());
            } else {
                WallpaperCache.getInstance().loadWallpaper(id);
            }
            theme = PackThemeManager.getInstance().getCurrentTheme();
        }
        // Leaves the provider untouched when no theme could be made current or the stored id
        // already names it.
        if (theme == null || theme.getId().equals(packInProvider)) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        // Item, screen and pack rows are all deleted before the theme is saved, so the provider
        // holds only the new pack's rows; the preference is updated only at the end of run.
        cr.delete(ItemsProvider.getChildrenUri(context), null, null);
        cr.delete(ItemsProvider.tableUri("screens", false), null, null);
        cr.delete(ItemsProvider.tableUri("pack", false), null, null);
        theme.saveToDatabase(ThemeModel.getProvider());
        writtenPackId = theme.getId();
        return true;
    }

    /**
     * Both helpers throw IllegalArgumentException through getColumnIndexOrThrow when the column
     * does not exist.
     */
    private static String string(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int integer(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    /** Reads the screens and items into the model's maps. */
    private void loadWorkspace() {
        ContentResolver cr = context.getContentResolver();
        ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.loadScreenRanks(context).values());
        ProfileManager profiles = ProfileManager.getInstance(context);
        // The maps are cleared and refilled while holding modelLock, so code that takes the lock
        // sees the old state or the finished read, unless a stop ends the loop early.
        synchronized (LauncherModel.modelLock) {
            LauncherModel.screenIds.clear();
            LauncherModel.screenIds.addAll(screens);
            LauncherModel.bgItemsById.clear();
            LauncherModel.bgItems.clear();
            LauncherModel.bgFolders.clear();
            LauncherModel.bgAppWidgets.clear();
            LauncherModel.bgSpecialItems.clear();
            ArrayList<AppInfo2> inFolders = new ArrayList<AppInfo2>();
            Cursor c = cr.query(ItemsProvider.getContentUri(context), null, null, null, null);
            try {
                while (!stopped && c.moveToNext()) {
                    ItemInfo item;
                    int itemType = integer(c, "itemType");
                    switch (itemType) {
                        case 1:
                            item = new GroupItem();
                            break;
                        case 2:
                            item = new FolderInfo();
                            break;
                        case 4:
                            item = new WidgetInfo();
                            break;
                        default:
                            // Any itemType other than 1, 2 or 4, including unknown values, is read
                            // as a shortcut.
                            item = new AppInfo2();
                    }
                    item.itemType = itemType;
                    item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                    item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                    item.cellX = integer(c, "cellX");
                    item.cellY = integer(c, "cellY");
                    // Spans below 1, such as a stored 0, are raised to 1.
                    item.spanX = Math.max(1, integer(c, "spanX"));
                    item.spanY = Math.max(1, integer(c, "spanY"));
                    item.parentId = integer(c, "parent");
                    item.title = string(c, "title");
                    // A null titleColor leaves the item's own default value in place.
                    if (string(c, "titleColor") != null) {
                        item.titleColor = string(c, "titleColor");
                    }
                    item.type = integer(c, "type");
                    item.iconPath = string(c, "icon");
                    item.backgroundPath = string(c, "background");
                    item.originalId = integer(c, "appId");
                    item.viewClassName = string(c, "className");
                    item.downloadUrl = string(c, "downloadUrl");
                    item.user = profiles.getUser(integer(c, "profileId"));
                    String component = string(c, "component");
                    if (component != null) {
                        item.componentName = ComponentName.unflattenFromString(component);
                    }
                    // Every row goes into bgItemsById, whatever its container; only some also go
                    // into bgItems.
                    LauncherModel.bgItemsById.put(item.id, item);
                    if (item instanceof AppInfo2) {
                        AppInfo2 shortcut = (AppInfo2) item;
                        shortcut.intent = intentOf(string(c, "intent"), item.componentName);
                        shortcut.setIcon(model.iconCache.getIcon(shortcut.intent, item.user));
                        // Container -102 shortcuts are held back and attached after the loop,
                        // because their folder row may come later in the cursor.
                        if (item.container == -102L) {
                            inFolders.add(shortcut);
                        } else if (item.container == -100L || item.container == -101L) {
                            LauncherModel.bgItems.add(item);
                        }
                    } else if (item instanceof FolderInfo) {
                        LauncherModel.bgFolders.put(item.id, (FolderInfo) item);
                        if (item.container == -100L || item.container == -101L) {
                            LauncherModel.bgItems.add(item);
                        }
                    } else if (item instanceof WidgetInfo) {
                        ((WidgetInfo) item).providerName = item.componentName;
                        ((WidgetInfo) item).appWidgetId = integer(c, "appWidgetId");
                        LauncherModel.bgAppWidgets.add((WidgetInfo) item);
                    } else {
                        // Only itemType 1 creates a GroupItem, so this branch casts safely.
                        LauncherModel.bgSpecialItems.put(item.id, (GroupItem) item);
                    }
                }
            } finally {
                // The cursor is closed even when a stop or an exception ends the loop.
                c.close();
            }
            for (AppInfo2 shortcut : inFolders) {
                // The int parentId is widened to the long folder key; a shortcut whose folder was
                // not read stays out of every folder but remains in bgItemsById.
                FolderInfo folder = LauncherModel.bgFolders.get((long) shortcut.parentId);
                if (folder != null) {
                    folder.contents.add(shortcut);
                }
            }
        }
    }

    /** The stored intent, or a launch intent for the component. */
    private static Intent intentOf(String uri, ComponentName component) {
        // An unparsable stored intent is logged and falls back to the component intent; with
        // neither, null is returned and the icon cache then gives the default icon.
        if (uri != null) {
            try {
                return Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                Log.w(LauncherModel.LOG_TAG, "bad intent " + uri);
            }
        }
        if (component == null) {
            return null;
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Binds what the model holds: screens, then items, folders, groups and widgets, then the end. */
    private void bindWorkspace() {
        ArrayList<Long> screens;
        ArrayList<ItemInfo> items;
        HashMap<Long, FolderInfo> folders;
        HashMap<Long, GroupItem> groups;
        ArrayList<WidgetInfo> widgets;
        // Copies are taken under the lock, so the posted binds work on snapshots while the maps
        // keep changing.
        synchronized (LauncherModel.modelLock) {
            screens = new ArrayList<Long>(LauncherModel.screenIds);
            items = new ArrayList<ItemInfo>();
            for (ItemInfo item : LauncherModel.bgItems) {
                // Folders are left out here because bindFolders binds them with their contents.
                if (!(item instanceof FolderInfo)) {
                    items.add(item);
                }
            }
            for (ItemInfo item : LauncherModel.bgItemsById.values()) {
                // Shortcuts with container -103 are bound with the other items, although
                // loadWorkspace keeps them out of bgItems.
                if (item.container == -103L && item instanceof AppInfo2) {
                    items.add(item);
                }
            }
            folders = new HashMap<Long, FolderInfo>(LauncherModel.bgFolders);
            groups = new HashMap<Long, GroupItem>(LauncherModel.bgSpecialItems);
            widgets = new ArrayList<WidgetInfo>(LauncherModel.bgAppWidgets);
        }
        bindWorkspaceScreens(callbacks, screens);
        bindItems(callbacks, items, new ArrayList<ItemInfo>(), folders, groups, widgets);
        final LauncherCallbacks cb = callbacks;
        model.enqueue(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(cb)) {
                    cb.finishBindingItems(false);
                }
            }
        });
    }

    private boolean isCurrent(LauncherCallbacks cb) {
        // A bind is dropped when the callbacks were cleared, replaced on this task, or are no
        // longer the model's current ones.
        return cb != null && cb == callbacks && model.isCurrentCallback(cb);
    }

    void bindWorkspaceScreens(final LauncherCallbacks cb, final ArrayList<Long> screens) {
        model.enqueue(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(cb)) {
                    cb.bindScreens(screens);
                }
            }
        });
    }

    /** Binds items, more items, folders, groups and widgets (any of the last may be null). */
    void bindItems(final LauncherCallbacks cb, final ArrayList<ItemInfo> items, final ArrayList<ItemInfo> moreItems,
                   final HashMap<Long, FolderInfo> folders, final HashMap<Long, GroupItem> groups,
                   final ArrayList<WidgetInfo> widgets) {
        model.enqueue(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(cb)) {
                    return;
                }
                // items must not be null; the other collections may be null or empty and are then
                // skipped.
                cb.bindItemRange(items, 0, items.size(), false);
                if (moreItems != null && !moreItems.isEmpty()) {
                    cb.bindItemRange(moreItems, 0, moreItems.size(), false);
                }
                if (folders != null && !folders.isEmpty()) {
                    cb.bindFolders(folders);
                }
                if (groups != null && !groups.isEmpty()) {
                    cb.bindGroups(groups);
                }
                if (widgets != null) {
                    for (WidgetInfo widget : widgets) {
                        cb.bindWidget(widget);
                    }
                }
            }
        });
    }

    /** Binds the loaded model again; called off the loader thread, the binds run at once. */
    void runBindSynchronousPage(int page) {
        // The page argument is not used; every screen is bound.
        bindWorkspace();
        model.loadAllApps(context, new ArrayList<AppInfo>(ThemeModel.allApps));
    }

    void clearCallbacks() {
        callbacks = null;
    }

    void releaseResources() {
        // Stopping first ends a running load at its next check; clearing the callbacks then makes
        // binds that were already posted do nothing.
        stopLocked();
        clearCallbacks();
    }

    synchronized void stopLocked() {
        stopped = true;
        // Wakes one thread waiting on this task's monitor; the method is synchronized because
        // notify needs that monitor held.
        notify();
    }

    boolean isLoadingWorkspace() {
        return loadingWorkspace;
    }

    boolean isRunning() {
        return running;
    }

    void dumpState() {
        synchronized (LauncherModel.modelLock) {
            Log.d(LauncherModel.LOG_TAG, "loader stopped=" + stopped + " running=" + running + " screens="
                    + LauncherModel.screenIds + " items=" + LauncherModel.bgItemsById.size() + " folders="
                    + LauncherModel.bgFolders.size() + " widgets=" + LauncherModel.bgAppWidgets.size());
        }
    }
}
