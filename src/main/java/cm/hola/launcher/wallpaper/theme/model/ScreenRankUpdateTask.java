/*
 * Rewrites the screen table at uri so its rows follow the order of ids. It first reads each
 * existing row's appId and background, keyed by _id. In one batch it then deletes all rows and
 * inserts one row per id, with screenRank equal to the id's position. Finally it replaces
 * LauncherModel.screenIds with ids under modelLock.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ScreenRankUpdateTask implements Runnable {
    final LauncherModel owner;
    final ContentResolver resolver;
    final Uri uri;
    final ArrayList ids;
    ScreenRankUpdateTask(LauncherModel owner, ContentResolver cr, Uri uri, ArrayList ids) {
    	this.owner=owner;
        this.resolver = cr;
        this.uri = uri;
        this.ids = ids;
    }

    @Override
    public void run() {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Cursor c = resolver.query(uri, null, null, null, null);
        // Maps each old row's _id to its values, so appIds and backgrounds survive the delete and reinsert.
        Map map = new HashMap<Long, JSONObject>();
        try {
            while (c.moveToNext()) {
                try {
                    // The result is unused. The call only checks that the column exists, and if it
                    // is missing the row's values are not saved.
                    c.getColumnIndexOrThrow("screenRank");
                    int appIdIndex = c.getColumnIndexOrThrow("appId");
                    int backgroundIndex = c.getColumnIndexOrThrow("background");
                    JSONObject json = new JSONObject();
                    json.put("appId",c.getInt(appIdIndex));
                    json.put("background",c.getString(backgroundIndex));
                    map.put(c.getLong(c.getColumnIndexOrThrow("_id")),json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // A delete with no selection removes every row before the inserts that follow in the same
        // batch.
        operations.add(ContentProviderOperation.newDelete(uri).build());
        int count = ids.size();
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            // The ids list must hold Long values, or this cast throws ClassCastException.
            long id = (Long) ids.get(i);
            values.put("_id", id);
            // For ids [12, 5], row 12 gets screenRank 0 and row 5 gets 1.
            values.put("screenRank", i);
            // An id with no earlier row is inserted with an empty background and no appId.
            String background = "";
            try {
                if(map.containsKey(id)){
                    JSONObject json = (JSONObject) map.get(id);
                    values.put("appId", json.getInt("appId"));
                    background = json.getString("background");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put("background",background);
            ContentProviderOperation op = ContentProviderOperation.newInsert(uri).withValues(values).build();
            operations.add(op);
        }
        try {
            // Any batch failure is rethrown as a RuntimeException, so screenIds stays unchanged.
            resolver.applyBatch("cm.hola.launcher.wallpaper.theme.settings", operations);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The in-memory list is replaced only after the batch succeeds.
        synchronized (LauncherModel.modelLock) {
            LauncherModel.screenIds.clear();
            LauncherModel.screenIds.addAll(ids);
        }
    }
}
