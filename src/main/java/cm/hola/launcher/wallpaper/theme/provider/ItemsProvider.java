/*
 * Stores the launcher's home screen in a SQLite database, theme.db, and serves it as a content
 * provider. Each URI picks its table by its first path segment, and a second segment picks one row
 * by _id; where and whereArgs fold that id into the caller's selection. Writes through URIs notify
 * observers only when the URI carries notify=true. As a ThemeWriter it also takes rows straight
 * from a pack loader through insert(values, dbIndex) and generateId, which notify no one.
 * maxItemId is an in-memory high-water mark for item ids, shared by both insert paths and
 * generateNewItemId.
 */
package cm.hola.launcher.wallpaper.theme.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.model2.ThemeWriter;

/**
 * The home screen's database: the tables items (every item of every screen, the dock and the
 * folders), screens (the pages) and pack (the theme pack the items came from).
 * URIs: content://AUTHORITY/&lt;table&gt;[/&lt;id&gt;][?notify=true|false].
 */
public class ItemsProvider extends ContentProvider implements ThemeWriter {
    public static final String AUTHORITY = "cm.hola.launcher.wallpaper.theme.settings";
    /**
     * Indexed by ThemeWriter's dbIndex, so slot 0 is empty and 1, 2, 3 name items, pack and
     * screens; table() matches URI segments against the same array, where the null entry never
     * equals a segment.
     */
    static final String[] TABLES = {null, "items", "pack", "screens"};

    private DatabaseHelper helper;
    /**
     * Highest items _id known, or -1 until getMaxItemId first reads it from the table; read and
     * written under this object's lock.
     */
    private long maxItemId = -1;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "theme.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY, itemType INTEGER, container INTEGER,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,"
                    + " parent INTEGER DEFAULT -1, title TEXT, titleColor TEXT, type INTEGER, icon TEXT,"
                    + " background TEXT, grid TEXT, appId INTEGER DEFAULT -1, className TEXT, component TEXT,"
                    + " intent TEXT, resourceDir TEXT, isSystemApp INTEGER DEFAULT 0, downloadUrl TEXT,"
                    + " profileId INTEGER DEFAULT 0, appWidgetId INTEGER DEFAULT -1)");
            db.execSQL("CREATE TABLE screens (_id INTEGER PRIMARY KEY, screenRank INTEGER, appId INTEGER DEFAULT -1,"
                    + " background TEXT)");
            db.execSQL("CREATE TABLE pack (_id INTEGER PRIMARY KEY, version TEXT, description TEXT, density TEXT,"
                    + " templateMode TEXT, grid TEXT, hashotseat INTEGER, hotseatHeight INTEGER, background TEXT,"
                    + " hotseatcount INTEGER, type INTEGER, screen INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static Uri getContentUri(Context context) {
        return tableUri("items", true);
    }

    /** The items table without change notification. */
    public static Uri getChildrenUri(Context context) {
        return tableUri("items", false);
    }

    public static Uri getItemUri(Context context, long id, boolean notify) {
        return Uri.parse("content://" + AUTHORITY + "/items/" + id + "?notify=" + notify);
    }

    public static Uri tableUri(String table, boolean notify) {
        return Uri.parse("content://" + AUTHORITY + "/" + table + "?notify=" + notify);
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        for (String t : TABLES) {
            if (table.equals(t)) {
                return table;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** The selection limited to the row the URI names, if it names one. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // For items/7 with selection screen=? the result is _id=? AND (screen=?); the parentheses
        // keep an OR in the caller's selection from escaping the row filter.
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** The selection's arguments, after the row id when the URI names a row. */
    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The row id goes first to match the _id=? placeholder that where puts first; for items/7
        // with args [3] the result is [7, 3].
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        // A URI without the notify parameter, or with any value but true, changes rows without
        // telling observers.
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, sortOrder);
        // Lets a loader holding this cursor re-query when notifyChange is later called for the
        // URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; the caller then gets null and nothing is
        // notified.
        if (id < 0) {
            return null;
        }
        if ("items".equals(table(uri))) {
            // Raising the mark keeps generateNewItemId from handing out an id a row already has,
            // whether that row's _id came from the caller or from SQLite.
            synchronized (this) {
                maxItemId = Math.max(getMaxItemId(), id);
            }
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /** The largest item id handed out or stored. */
    public synchronized long getMaxItemId() {
        // Loaded once; IFNULL gives 0 for an empty table, so the first generated id is then 1.
        if (maxItemId < 0) {
            maxItemId = DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                    "SELECT IFNULL(MAX(_id), 0) FROM items", null);
        }
        return maxItemId;
    }

    public synchronized long generateNewItemId() {
        // With the mark at 41 this stores and returns 42; the id is reserved in memory only, and
        // no row is written.
        maxItemId = getMaxItemId() + 1;
        return maxItemId;
    }

    /** The row id of the folder or group that a pack gave the appId, or the id itself. */
    public long mapItemId(long appId) {
        // Only rows with itemType 1 or 2 match; with several, the first row returned wins, and
        // with none the appId comes back unchanged.
        Cursor c = helper.getReadableDatabase().query("items", new String[]{"_id"},
                "appId=? AND (itemType=1 OR itemType=2)", new String[]{String.valueOf(appId)}, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : appId;
        } finally {
            c.close();
        }
    }

    @Override
    public long generateId() {
        return generateNewItemId();
    }

    /** Writes a row of a theme pack: dbIndex 1 items, 2 pack header, 3 screens. */
    @Override
    public long insert(ContentValues values, int dbIndex) {
        // Writes to TABLES[dbIndex] with no URI, so no observer hears of it; only items rows move
        // the id mark.
        long id = helper.getWritableDatabase().insert(TABLES[dbIndex], null, values);
        if (dbIndex == 1 && id >= 0) {
            synchronized (this) {
                maxItemId = Math.max(getMaxItemId(), id);
            }
        }
        return id;
    }
}
