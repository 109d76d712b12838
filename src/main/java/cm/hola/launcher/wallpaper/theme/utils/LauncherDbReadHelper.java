/*
 * Reads the previous launcher's favorites and workspace screens through its content provider and
 * turns each favorites row into an ItemInfo. readItemsByContainer groups the items for placement
 * and readScreenIds gives the page order. Both return null rather than partial data when the
 * provider can't be queried or lacks an expected column, so a caller must treat null as no old
 * layout.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the home screen of the launcher used before this one (R.string.old_launcher_provider_uri
 * names its favorites table), so that a theme can keep the user's shortcuts and folders.
 */
public class LauncherDbReadHelper {
    private final Context context;
    private final Uri favoritesUri;

    public LauncherDbReadHelper(Context context) {
        this.context = context;
        // The screens URI reuses this authority, so both reads go to the same provider.
        this.favoritesUri = Uri.parse(context.getString(R.string.old_launcher_provider_uri));
    }

    private Cursor query(Uri uri, String order) {
        try {
            // An unknown provider gives a null cursor, and one that refuses access or fails
            // throws; catching the throw makes both cases read as null.
            return context.getContentResolver().query(uri, null, null, null, order);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Folders under the key -1, every other item under its container: -100 desktop, -101 dock, or
     * the _id of its folder. Null when the old launcher can't be read.
     */
    public HashMap<Integer, List<ItemInfo>> readItemsByContainer() {
        Cursor c = query(favoritesUri, null);
        if (c == null) {
            return null;
        }
        HashMap<Integer, List<ItemInfo>> result = new HashMap<Integer, List<ItemInfo>>();
        try {
            // A missing column throws IllegalArgumentException, caught below, so a provider with a
            // different schema yields null rather than half-filled items.
            int idIndex = c.getColumnIndexOrThrow("_id");
            int titleIndex = c.getColumnIndexOrThrow("title");
            int intentIndex = c.getColumnIndexOrThrow("intent");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            int spanXIndex = c.getColumnIndexOrThrow("spanX");
            int spanYIndex = c.getColumnIndexOrThrow("spanY");
            int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            while (c.moveToNext()) {
                ItemInfo info = new ItemInfo();
                info.originalId = c.getInt(idIndex);
                info.title = c.getString(titleIndex);
                info.container = c.getInt(containerIndex);
                info.screenId = c.getLong(screenIndex);
                info.cellX = c.getInt(cellXIndex);
                info.cellY = c.getInt(cellYIndex);
                info.spanX = c.getInt(spanXIndex);
                info.spanY = c.getInt(spanYIndex);
                info.itemType = c.getInt(itemTypeIndex);
                String intent = c.getString(intentIndex);
                if (intent != null) {
                    try {
                        // A malformed intent leaves componentName null; the item is still kept.
                        info.componentName = Intent.parseUri(intent, 0).getComponent();
                    } catch (URISyntaxException ignored) {
                    }
                }
                // The container is cast to int for the key: a shortcut with container -101 lands
                // in the -101 list, while a row of itemType 2 goes to -1 whatever its container.
                int key = info.itemType == 2 ? -1 : (int) info.container;
                List<ItemInfo> list = result.get(key);
                if (list == null) {
                    list = new ArrayList<ItemInfo>();
                    result.put(key, list);
                }
                list.add(info);
            }
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Closing in finally also covers the early return from the catch.
            c.close();
        }
        return result;
    }

    /** The old launcher's screen ids in screen order, or null. */
    public ArrayList<Long> readScreenIds() {
        Uri screensUri = new Uri.Builder().scheme("content").authority(favoritesUri.getAuthority())
                .appendPath("workspaceScreens").build();
        // Sorted by screenRank so a list index is the page position.
        Cursor c = query(screensUri, "screenRank");
        if (c == null) {
            return null;
        }
        ArrayList<Long> ids = new ArrayList<Long>();
        try {
            int idIndex = c.getColumnIndexOrThrow("_id");
            while (c.moveToNext()) {
                ids.add(c.getLong(idIndex));
            }
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            c.close();
        }
        return ids;
    }
}
